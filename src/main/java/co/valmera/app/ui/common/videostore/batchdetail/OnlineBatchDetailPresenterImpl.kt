/*
 * Runs the network work for the course detail screen and reports results to the attached view.
 * Each public method shows loading, sends a request through DataManager on the io scheduler, then
 * switches to the ui scheduler for the view callbacks. All subscriptions go into the
 * CompositeDisposable held by BasePresenter. Request bodies are JSON objects built by private
 * helpers: the coupon lookup sends query text with variables, while the cart and purchase calls
 * send flat fields. A failed purchase stores its arguments in a Bundle tagged API_PURCHASE_COURSE,
 * and retryApiCall reads them back to send the purchase again.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OnlineBatchDetailPresenterImpl<V : OnlineBatchDetailView> @Inject internal constructor(dataManager: DataManager,
                                                                                             schedulerProvider: SchedulerProvider,
                                                                                             compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OnlineBatchDetailPresenter<V> {

    override fun getCourseCoupons(courseId: Int) {
        // Returning before showLoading means no request is sent and no spinner is left showing.
        if (!isViewAttached) return

        getView().showLoading()
        compositeDisposable.add(dataManager.getCourseCoupons(buildCouponsRequest(courseId)).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    handleCoupons(response)
                }, {

                    // The view can detach while the request runs, so it is checked again before
                    // any callback.
                    if (!isViewAttached) return@subscribe


                    getView().hideLoading()
                    // Fixed text is shown for any failure, unlike addToCart, which shows the
                    // exception's own message.
                    getView().showErrorMessage("Something went wrong")
                })
        )
    }

    /**
     * Turns a coupon response into either an error or the coupons; it checks for an attached view
     * itself because it runs in the success callback.
     */
    private fun handleCoupons(response: CourseCouponsModel?) {
        if (!isViewAttached) return

        getView().hideLoading()
        response?.errors?.let {
            // Only the first error is used. A null message becomes the text "null", which the next
            // check hides: "Coupon expired" is shown, while a null message shows nothing and only
            // hides loading.
            val errorMessage = it[0].message ?: "null"
            // Matching ignores case and looks anywhere in the text, so a message such as "Nullable
            // field" is hidden too.
            if (!errorMessage.contains("null", true))
                getView().showError(errorMessage)
        } ?: run {
            // Reached when errors is null, and also when response itself is null, so showCoupons
            // can receive null.
            getView().showCoupons(response)
        }
    }

    private fun buildCouponsRequest(courseId: Int): JsonObject {
        val request = JsonObject()
        request.addProperty("query", couponsQuery)
        // The body pairs the query text with its variables object, whose names must match the
        // $-variables declared in couponsQuery.
        request.add("variables", buildCoursePriceRequest(courseId))
        return request
    }

    /**
     * Builds the variables for couponsQuery. Course 42 gives courseId "42" and primaryCourseId
     * "42", because the query declares both as String.
     */
    private fun buildCoursePriceRequest(courseId: Int): JsonObject {
        val request = JsonObject()
        request.addProperty("token", dataManager.getAccessToken())
        request.addProperty("courseId", courseId.toString())
        request.addProperty("primaryCourseId", courseId.toString())
        // Always false here, even though getOverview takes a bundling flag.
        request.addProperty("isBundlingCourse", false)
        return request
    }

    companion object {
        /**
         * Asks for the course price, whether the student has at least one coupon (limit 1), and
         * the claimed redemptions for this course. The mapper block after the query takes only the
         * first redemption's coupon and id, and when an id exists it copies that id into the label
         * and the first coupon.
         */
        private const val couponsQuery = "query (\$token: String!, \$courseId:String!, \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n withAuth(token:\$token) {\n" +
                "user {\n" +
                "  coursePrice(courseIds: [\$courseId], primaryCourseId: \$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n" +
                "   id\n" +
                "   handlingFactor\n" +
                "   ifFeeHandledByTutor\n" +
                "   redeemableAmount\n" +
                "   discount\n" +
                "   price\n" +
                "   name\n" +
                "  }\n" +
                "  student{\n" +
                "     hashCoupons : coupons(limit:1,offset: 0){\n" +
                "       id\n" +
                "      }\n" +
                "   }\n" +
                "  redeems(courseIds: [\$courseId], state: CLAIMED){ \n" +
                "    id\n" +
                "   coupon{\n" +
                "     id\n" +
                "     code\n" +
                "     name\n" +
                "     amount\n" +
                "     discountType\n" +
                "     couponType\n" +
                "     maxAmount\n" +
                "     totalLimit\n" +
                "     userLimit\n" +
                "     startDateTime\n" +
                "     endDateTime\n" +
                "     courseIds\n" +
                "      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n" +
                "      redeemCount(notInState: REVERSED,isTotalCount: false)\n" +
                "     isApplicableToAllCourses\n" +
                "    }\n" +
                "   }\n" +
                " }}}\n" +
                "mapper<safejs-  \n" +
                "const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;\n" +
                "const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;\n" +
                "const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;\n" +
                "data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon);\n" +
                "if (redeemId) {\n" +
                "data.label.redeemId = redeemId ;\n" +
                "data.coupons[0].coupon.redeemId = redeemId }\n" +
                "-js>\n"
    }

    override fun getOverview(courseId: Int, isBundlingCourse: Boolean) {
        // Unlike the other calls, there is no attached-view check before showing loading.
        getView().showLoading()
        compositeDisposable.add(dataManager.getOverview(dataManager.getAccessToken(), courseId, isBundlingCourse)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    // The stored states go to the view together with the overview.
                    val states = dataManager.getStates()
                    getView().showOverview(response.overviewModel, states)
                }, { throwable ->
                    if (!isViewAttached) return@subscribe

                    getView().hideLoading()
                    // Errors are cast to RetrofitException for the code check and for
                    // handleApiError.
                    val error = throwable as RetrofitException
                    // A 406 only hides loading and shows no error.
                    if (error.errorCode != 406) {
                        val bundle = Bundle()
                        bundle.putInt("PARAM_COURSE_ID", courseId)
                        // The course id travels in the bundle with this tag, but retryApiCall
                        // below acts only on API_PURCHASE_COURSE.
                        handleApiError(error, bundle, "API_GET_OVERVIEW")
                    }
                })
        )
    }

    /**
     * Reports a completed payment. On success it may save the chosen state as default, then tells
     * the view; on failure it hands every argument to handleApiError so the call can be repeated.
     */
    override fun purchaseCourse(orderId: String, razorpayTransactionId: String, amount: Long, setDefault: Boolean,
                                selectedState: String, selectedStateKey: String?, isCouponApplied: Int,
                                redemptionId: String?, couponCode: String?) {
        getView().showLoading()
        compositeDisposable.add(dataManager.purchaseCourse(dataManager.getAccessToken(),
                buildPurchaseRequest(orderId, razorpayTransactionId, amount, selectedState, isCouponApplied, redemptionId, couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe

                    getView().hideLoading()
                    // The default state is saved only after the server accepts the purchase, and
                    // only when setDefault is true.
                    if (setDefault) dataManager.saveDefaultState(selectedStateKey, selectedState)
                    getView().onPurchaseCompleted()
                }, { throwable ->
                    if (!isViewAttached) return@subscribe

                    getView().hideLoading()
                    // Every key written here is read back by retryApiCall, so the names must match
                    // in both places.
                    val bundle = Bundle()
                    bundle.putString("PARAM_ORDER_ID", orderId)
                    bundle.putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
                    bundle.putLong("PARAM_AMOUNT", amount)
                    bundle.putBoolean("PARAM_SET_DEF", setDefault)
                    bundle.putString("PARAM_SELECTED_STATE_NAME", selectedState)
                    bundle.putString("PARAM_SELECTED_STATE_KEY", selectedStateKey)
                    bundle.putInt("PARAM_IS_COUPON_APPLIED", isCouponApplied)
                    bundle.putString("PARAM_REDEMPTION_ID", redemptionId)
                    bundle.putString("PARAM_COUPON_CODE", couponCode)
                    handleApiError(throwable as RetrofitException, bundle, "API_PURCHASE_COURSE")
                })
        )
    }

    /**
     * Maps the arguments to server field names; the payment transaction id is sent as
     * paymentTransactionId. Null redemptionId or couponCode become JSON nulls.
     */
    private fun buildPurchaseRequest(orderId: String, razorpayTransactionId: String, amount: Long, selectedState: String,
                                     isCouponApplied: Int, redemptionId: String?, couponCode: String?): JsonObject {
        val request = JsonObject()
        request.addProperty("orderId", orderId)
        request.addProperty("paymentTransactionId", razorpayTransactionId)
        request.addProperty("totalAmount", amount)
        request.addProperty("state", selectedState)
        request.addProperty("isCouponApplied", isCouponApplied)
        request.addProperty("redemptionId", redemptionId)
        request.addProperty("couponCode", couponCode)
        return request
    }

    /**
     * Rebuilds a failed purchase from its bundle and sends it again; any other tag, or a null
     * bundle, does nothing. A retry that fails stores the same values again, so it can be
     * repeated.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        if (tag == "API_PURCHASE_COURSE" && bundle != null) {
            // Missing required strings fall back to "". Missing numbers and the flag read as 0 and
            // false, while the nullable fields stay null.
            val orderId = bundle.getString("PARAM_ORDER_ID", "")
            val transactionId = bundle.getString("PARAM_TRANSACTION_ID", "")
            val amount = bundle.getLong("PARAM_AMOUNT")
            val default = bundle.getBoolean("PARAM_SET_DEF")
            val stateName = bundle.getString("PARAM_SELECTED_STATE_NAME", "")
            val stateKey = bundle.getString("PARAM_SELECTED_STATE_KEY")
            val isCouponApplied = bundle.getInt("PARAM_IS_COUPON_APPLIED")
            val redemptionId = bundle.getString("PARAM_REDEMPTION_ID")
            val couponCode = bundle.getString("PARAM_COUPON_CODE")
            purchaseCourse(orderId, transactionId, amount, default, stateName, stateKey,
                    isCouponApplied, redemptionId, couponCode)
        }
    }

    /**
     * Creates an order for one course and passes the new order id to onOrderCreated. Failures show
     * the server message and, unlike purchases, store nothing for retry.
     */
    override fun addToCart(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?,
                           isCouponApplied: Int, orderId: String?) {
        if (!isViewAttached) return

        getView().showLoading()
        compositeDisposable.add(dataManager.addToCart(dataManager.getAccessToken(),
                buildCartRequest(courseId, redemptionId, currentAmount, couponCode, isCouponApplied, orderId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->

                    if (!isViewAttached)
                        return@subscribe

                    getView().hideLoading()
                    getView().onOrderCreated(response.data.orderId)
                }, {
                    if (!isViewAttached)
                        return@subscribe

                    getView().hideLoading()
                    // The cast assumes every failure is a RetrofitException so that its
                    // errorMessage can be shown.
                    val exception = it as RetrofitException
                    getView().showError(exception.errorMessage)
                })
        )
    }

    /**
     * Cart body: a one-item course list plus coupon details. A null currentAmount, redemptionId,
     * couponCode or orderId is stored as JSON null.
     */
    private fun buildCartRequest(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?,
                                 isCouponApplied: Int, orderId: String?): JsonObject {
        val request = JsonObject()
        request.add("courseList", buildCourseListArray(courseId))
        request.addProperty("redemptionId", redemptionId)
        request.addProperty("currentAmount", currentAmount)
        request.addProperty("couponCode", couponCode)
        request.addProperty("isCouponApplied", isCouponApplied)
        request.addProperty("orderId", orderId)
        return request
    }

    /**
     * Wraps the single course id in an array; course 7 gives [7].
     */
    private fun buildCourseListArray(courseId: Int): JsonArray {
        val courses = JsonArray()
        courses.add(courseId)
        return courses
    }

}
