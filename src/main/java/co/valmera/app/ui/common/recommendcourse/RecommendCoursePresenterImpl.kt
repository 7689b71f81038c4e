/*
 * Drives the course recommendation screen by turning view requests into network calls and passing
 * the results back to the view. Each network request shows loading, subscribes on the io
 * scheduler, observes on the ui scheduler, and is added to the shared CompositeDisposable. Result
 * handlers hide loading before they show data or an error. Failed purchase and bundle calls are
 * packed into a Bundle with a call code and passed to handleApiError, and retryApiCall reads the
 * same keys back to replay the call. Coupon data comes from a GraphQL query whose variables are
 * built here, while the cart and purchase bodies are flat JSON objects.
 */
package co.valmera.app.ui.common.recommendcourse

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.bundlerecommendation.BaseBundleModel
import co.valmera.app.data.model.bundlerecommendation.CartResponseModel
import co.valmera.app.data.model.videostore.overview.CourseCouponsModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class RecommendCoursePresenterImpl<V : RecommendCourseView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RecommendCoursePresenter<V> {
    /**
     * Reads the states synchronously from dataManager and hands them to the view, with no loading
     * indicator and no attached-view check.
     */
    override fun loadCourseStates() {
        getView().showOverviewStates(dataManager.getOverviewStates())
    }

    // GraphQL query for bundle course prices and claimed coupons, with a server-side JS mapper
    private val coursePriceQuery = "query (\$token: String!, \$courseIds:[String], \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n withAuth(token:\$token) {\n" +
            "user {\n" +
            "  coursePrice(courseIds: \$courseIds , primaryCourseId:\$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n" +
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
            "  redeems(courseIds: \$courseIds, state: CLAIMED){ \n" +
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
            "     totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n" +
            "     redeemCount(notInState: REVERSED,isTotalCount: false)\n" +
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

    /**
     * Posts coursePriceQuery with its variables. The query's mapper uses only the first claimed
     * redeem: it passes that coupon to courseOverview and copies the redeem id onto the label and
     * the first coupon. hashCoupon is true when the student has any coupon, since the query asks
     * for at most one.
     */
    override fun fetchCourseCoupons(courseId: String, set: HashSet<Int>?) {
        if (!isViewAttached())
            return

        getView().showLoading()
        compositeDisposable.add(
            dataManager.getCourseCoupons(
                buildCouponQuery(courseId, set)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onCouponsFetched(it) }, { onCouponsError(it) })
        )
    }

    /**
     * A failure only hides loading; no message is shown and no retry Bundle is built.
     */
    private fun onCouponsError(throwable: Throwable) {
        if (!isViewAttached())
            return
        getView().hideLoading()
    }

    private fun onCouponsFetched(couponsModel: CourseCouponsModel?) {
        if (!isViewAttached())
            return
        getView().hideLoading()
        // A non-null errors list takes precedence over any data: only the first error's message is
        // shown, and showCoupons is not called.
        couponsModel?.errors?.let {
            getView().showError(it[0].message)
            return
        }
        getView().showCoupons(couponsModel)
    }

    /**
     * Wraps the query text and variables in the query/variables shape of a GraphQL request body.
     */
    private fun buildCouponQuery(courseId: String, set: HashSet<Int>?): JsonObject {
        val body = JsonObject().apply {
            addProperty("query", coursePriceQuery)
            add("variables", buildCouponVariables(courseId, set))
        }
        return body
    }

    /**
     * The primary id is always first in courseIds, followed by each id from set as a string, in
     * HashSet iteration order. Example: courseId "12" with set {40, 12} yields "12" followed by
     * "40" and "12" in some order. A null set sends the primary id alone, and the token is read
     * from dataManager when the body is built.
     */
    private fun buildCouponVariables(courseId: String, set: HashSet<Int>?): JsonObject {
        val json = JsonObject()
        json.addProperty("token", dataManager.getAccessToken())
        json.addProperty("primaryCourseId", courseId)
        json.addProperty("isBundlingCourse", true)
        val courseArray = JsonArray()
        courseArray.add(courseId)
        set?.let {
            for (id in set) {
                id?.let {
                    courseArray.add(it.toString())
                }
            }
        }
        json.add("courseIds", courseArray)
        return json
    }

    /**
     * Sends the payment transaction together with the order, state and coupon details. Every
     * argument is kept, so a failure can be replayed through retryApiCall.
     */
    override fun purchaseCourse(
        orderId: String?, razorpayTransactionId: String, amount: Long, stateName: String?,
        couponApplied: Int, redemptionId: String?, couponCode: String?
    ) {
        getView().showLoading()
        compositeDisposable.add(
            dataManager.completeCoursePurchase(dataManager.getAccessToken(),
                buildPurchaseBody(orderId, razorpayTransactionId, amount, stateName, couponApplied, redemptionId, couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onPurchaseSuccess(it) }, {
                    // The lambda captures all arguments so that onPurchaseError can store them for
                    // a retry.
                    onPurchaseError(
                        it, orderId, razorpayTransactionId, amount, stateName,
                        couponApplied, redemptionId, couponCode
                    )
                })
        )
    }

    /**
     * The response body is not read; any successful emission counts as a completed purchase.
     */
    private fun onPurchaseSuccess(baseResponseModel: BaseResponseModel?) {
        if (!isViewAttached())
            return

        getView().hideLoading()
        getView().showPurchaseSuccess()
    }

    private fun onPurchaseError(
        throwable: Throwable, orderId: String?, razorpayTransactionId: String, amount: Long,
        stateName: String?, couponApplied: Int, redemptionId: String?, couponCode: String?
    ) {
        if (!isViewAttached())
            return

        getView().hideLoading()
        // These keys must match the ones retryApiCall reads under API_PURCHASE_COURSE; a renamed
        // key would make a retry send default values instead.
        val bundle = Bundle().apply {
            putString("PARAM_ORDER_ID", orderId)
            putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
            putLong("PARAM_AMOUNT", amount)
            putString("PARAM_SELECTED_STATE_NAME", stateName)
            putInt("PARAM_IS_COUPON_APPLIED", couponApplied)
            putString("PARAM_REDEMPTION_ID", redemptionId)
            putString("PARAM_COUPON_CODE", couponCode)
        }
        // The call code passed here is the one retryApiCall switches on.
        handleApiError(throwable as RetrofitException, bundle, "API_PURCHASE_COURSE")
    }

    /**
     * courseId may be null and is passed through unchanged; a failure stores it for a retry under
     * FETCH_BUNDLE_COURSE.
     */
    override fun fetchBundleCourses(courseId: String?) {
        getView().showLoading()
        compositeDisposable.add(
            dataManager.getBundleRecommendations(dataManager.getAccessToken(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onBundleFetched(it) }, { onBundleError(it, courseId) })
        )
    }

    private fun onBundleError(throwable: Throwable, courseId: String?) {
        // No attached-view check here, unlike the other handlers.
        getView().hideLoading()
        val bundle = Bundle().apply {
            // The key equals the call code, and retryApiCall reads it back with getSerializable
            // and a String cast.
            putSerializable("FETCH_BUNDLE_COURSE", courseId)
        }
        handleApiError(throwable as RetrofitException, bundle, "FETCH_BUNDLE_COURSE")
    }

    private fun onBundleFetched(bundleResp: BaseBundleModel?) {
        if (!isViewAttached())
            return
        getView().hideLoading()
        // The early return happens only if the safe call on showError yields a non-null value;
        // otherwise the data check below still runs.
        bundleResp?.errors?.let { errors ->
            getView()?.showError(errors[0].message)?.let { return }
        }
        // isNullOrEmpty treats a null response, null data and an empty key set the same way, so
        // all three show the empty-bundle state.
        if (bundleResp?.data?.keys.isNullOrEmpty()) {
            getView().hideLoading()
            getView().showEmptyBundle()
        } else {
            bundleResp?.let { getView().showBundle(it) }
        }
    }

    /**
     * courseId holds the ids of every course in the cart. The cart body sends them as JSON
     * numbers, not as strings as the coupon query does.
     */
    override fun placeOrder(
        courseId: HashSet<Int>, orderId: String?,
        redemptionId: String?, currentAmount: Long?, couponCode: String?,
        couponApplied: Int
    ) {
        if (!isViewAttached())
            return
        getView().showLoading()
        compositeDisposable.add(
            dataManager.createCartOrder(dataManager.getAccessToken(),
                buildCartBody(courseId, orderId, redemptionId, currentAmount, couponCode, couponApplied))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ onOrderPlaced(it) }, { onOrderError(it) })
        )
    }

    /**
     * Shows the exception's errorMessage directly; nothing is passed to handleApiError, so a
     * failed order is not replayed by retryApiCall.
     */
    private fun onOrderError(throwable: Throwable?) {
        if (!isViewAttached())
            return
        getView().hideLoading()
        val err = throwable as RetrofitException
        getView().showError(err.errorMessage)
    }

    private fun onOrderPlaced(cartResponseModel: CartResponseModel) {
        if (!isViewAttached())
            return
        getView().hideLoading()
        // Passes the new order id and the response status to the view.
        getView().showOrderPlaced(cartResponseModel.data.orderId, cartResponseModel.status)
    }

    /**
     * Null arguments become JSON null members, and currentAmount stays numeric. Example: set {5,
     * 9}, couponApplied 0 and no coupon give courseList 5 and 9 in iteration order,
     * isCouponApplied 0, and null redemptionId and couponCode.
     */
    private fun buildCartBody(
        set: HashSet<Int>, orderId: String?, redemptionId: String?,
        currentAmount: Long?, couponCode: String?, couponApplied: Int
    ): JsonObject {
        val body = JsonObject()
        body.add("courseList", buildCourseIdArray(set))
        body.addProperty("redemptionId", redemptionId)
        body.addProperty("currentAmount", currentAmount)
        body.addProperty("couponCode", couponCode)
        body.addProperty("isCouponApplied", couponApplied)
        body.addProperty("orderId", orderId)
        return body
    }

    /**
     * The base handling runs first. Only the two call codes stored by the error handlers are
     * replayed here, and any other code does nothing in this override.
     */
    override fun retryApiCall(bundle: Bundle?, callCode: String?) {
        super.retryApiCall(bundle, callCode)
        when (callCode) {
            "FETCH_BUNDLE_COURSE" -> fetchBundleCourses(bundle?.getSerializable("FETCH_BUNDLE_COURSE") as String?)

            "API_PURCHASE_COURSE" -> {
                // getString with a default turns a stored null into an empty string, so a retried
                // purchase sends "" where the first attempt sent null for orderId, state,
                // redemptionId or couponCode. A missing amount or coupon flag reads as 0.
                bundle?.let {
                    purchaseCourse(
                        bundle.getString("PARAM_ORDER_ID", ""),
                        bundle.getString("PARAM_TRANSACTION_ID", ""),
                        bundle.getLong("PARAM_AMOUNT"),
                        bundle.getString("PARAM_SELECTED_STATE_NAME", ""),
                        bundle.getInt("PARAM_IS_COUPON_APPLIED"),
                        bundle.getString("PARAM_REDEMPTION_ID", ""),
                        bundle.getString("PARAM_COUPON_CODE", "")
                    )
                }
            }
        }
    }

    /**
     * Used only by buildCartBody; the ids go in as JSON numbers.
     */
    private fun buildCourseIdArray(set: HashSet<Int>): JsonArray {
        val courseArray = JsonArray()
        for (id in set) {
            id?.let {
                courseArray.add(it)
            }
        }
        return courseArray
    }

    /**
     * Some field names differ from the parameter names: stateName is sent as state, transactionId
     * as paymentTransactionId, and amount unchanged as totalAmount.
     */
    private fun buildPurchaseBody(
        orderId: String?,
        transactionId: String,
        amount: Long,
        stateName: String?,
        couponApplied: Int,
        redemptionId: String?,
        couponCode: String?
    ): JsonObject {
        val bodyJson = JsonObject()
        bodyJson.addProperty("orderId", orderId)
        bodyJson.addProperty("state", stateName)
        bodyJson.addProperty("paymentTransactionId", transactionId)
        bodyJson.addProperty("totalAmount", amount)
        bodyJson.addProperty("isCouponApplied", couponApplied)
        bodyJson.addProperty("redemptionId", redemptionId)
        bodyJson.addProperty("couponCode", couponCode)
        return bodyJson
    }

}
