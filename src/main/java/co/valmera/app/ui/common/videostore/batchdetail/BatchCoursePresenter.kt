/*
 * Runs the network requests behind a batch course detail screen and reports each outcome to the
 * attached view. Most requests follow one pattern: show loading, call the data manager on the io
 * scheduler, switch to the ui scheduler, then hide loading and notify the view. When a request
 * fails with an error code other than 406, the handler puts the call's arguments in a Bundle under
 * a tag string and passes both to handleApiError. retryApiCall reads that tag and those keys back
 * to repeat the call, so the keys written and the keys read must match. Every subscription is
 * added to the shared compositeDisposable.
 */
package co.valmera.app.ui.common.videostore.batchdetail

import android.content.Context
import android.os.Bundle
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.batch.settings.BatchTabsOrderSettings
import co.valmera.app.data.model.bundlerecommendation.CartResponseModel
import co.valmera.app.data.model.common.SurveyMonkey.SurveyMonkeyHash
import co.valmera.app.data.model.videostore.overview.ResellPermissionModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Implements both the batch view contract and ResellPresenter. All replies come back on the ui
 * scheduler, so each handler can touch the view directly.
 */
class BatchCoursePresenter<V : BatchCourseView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ResellPresenter<V> {

    /**
     * Sends the Razorpay order and transaction to the purchase endpoint. setDefault and
     * selectedStateKey are not put in the request body. They go only to the success handler, which
     * may save the state, and to the error handler, which needs them for a retry.
     */
    override fun purchaseCourse(orderId: String, razorpayTransactionId: String, amount: Long, setDefault: Boolean,
                                selectedState: String, selectedStateKey: String?, isCouponApplied: Int, redemptionId: String?, couponCode: String?) {

        getView().showLoading()
        compositeDisposable.add(dataManager.purchaseCourseViaRazorpay(dataManager.getAccessToken(),
                buildPurchaseBody(orderId, razorpayTransactionId, amount, selectedState, isCouponApplied, redemptionId, couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onPurchaseSuccess(it, setDefault, selectedStateKey, selectedState)
                }, {
                    onPurchaseError(it, orderId, razorpayTransactionId, amount, setDefault,
                            selectedState, selectedStateKey, isCouponApplied, redemptionId, couponCode)
                })
        )
    }

    /**
     * Returns without a request when no view is attached. Success goes through onSuccess, which
     * updatePublishStatus also uses.
     */
    override fun updateResellPermissions(courseId: Int, sharedPermissions: ArrayList<ResellPermissionModel>) {
        if (!isViewAttached()) return

        getView().showLoading()
        compositeDisposable.add(dataManager.updateResellPermissions(dataManager.getAccessToken(), courseId, buildSharedPermBody(sharedPermissions))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onSuccess(it)
                }, {
                    onError(it, courseId, sharedPermissions)
                })
        )
    }

    /**
     * Reports onCourseFeatured to the view even for permission and publish-status updates, the
     * same callback onFeatureSuccess uses.
     */
    private fun onSuccess(response: BaseResponseModel) {
        if (!isViewAttached()) return

        getView().hideLoading()
        getView().showToast(response.message)
        getView().onCourseFeatured()
    }

    /**
     * A 406 error only hides loading. Any other error sends handleApiError the course id and the
     * full permission list, so a retry can rebuild the request body.
     */
    private fun onError(error: Throwable, courseId: Int, sharedPermissions: ArrayList<ResellPermissionModel>) {
        if (!isViewAttached()) return

        getView().hideLoading()
        val e = error as RetrofitException
        if (e.errorCode != 406) {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putParcelableArrayList("PARAM_SHARED_PERM", sharedPermissions)

            handleApiError(e, bundle, "API_UPDATE_SHARED_PERM")
        }
    }

    /**
     * Stores both the course id and the status, because retrying updatePublishStatus needs both.
     */
    private fun onStatusError(error: Throwable, courseId: Int, status: Int) {
        if (!isViewAttached()) return

        getView().hideLoading()
        val e = error as RetrofitException
        if (e.errorCode != 406) {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putInt("PARAM_STATUS", status)

            handleApiError(e, bundle, "API_UPDATE_COURSE_STATUS")
        }
    }

    /**
     * Builds the same body as updateFeaturedStatus but posts it through updatePermissions.
     */
    override fun updatePublishStatus(courseId: Int, status: Int) {
        if (!isViewAttached()) return

        getView().showLoading()
        compositeDisposable.add(dataManager.updatePermissions(dataManager.getAccessToken(), buildStatusBody(courseId, status))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onSuccess(it)
                }, {
                    onStatusError(it, courseId, status)
                })
        )
    }

    /**
     * Sends only the course id to updateCourseState. On success the view receives onCourseDeleted.
     */
    override fun removeCourse(courseId: Int) {
        if (!isViewAttached()) return

        getView().showLoading()
        compositeDisposable.add(dataManager.updateCourseState(dataManager.getAccessToken(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onDeleteSuccess(it)
                }, {
                    onDeleteError(it, courseId)
                }
                ))
    }

    private fun onDeleteSuccess(response: BaseResponseModel) {
        if (!isViewAttached()) return

        getView().hideLoading()
        getView().showToast(response.message)
        getView().onCourseDeleted()
    }

    /**
     * Stores only the course id, which is all removeCourse needs when retried.
     */
    private fun onDeleteError(error: Throwable, courseId: Int) {
        if (!isViewAttached()) return

        getView().hideLoading()
        val e = error as RetrofitException
        if (e.errorCode != 406) {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)

            handleApiError(e, bundle, "API_DEL_COURSE")
        }
    }

    /**
     * For example, courseId 12 and status 1 produce {"courseId":12,"status":1}.
     */
    private fun buildStatusBody(courseId: Int, status: Int): JsonObject {
        val body = JsonObject()
        body.addProperty("courseId", courseId)
        body.addProperty("status", status)
        return body
    }

    /**
     * Unlike the other updates, this does not check for a view or show loading before the request,
     * but both of its handlers still check for a view and hide loading.
     */
    override fun updateFeaturedStatus(courseId: Int, status: Int) {
        compositeDisposable.add(dataManager.markCourseFeatured(dataManager.getAccessToken(), buildStatusBody(courseId, status))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onFeatureSuccess(it)
                }, {
                    onFeatureError(it, courseId, status)
                }
                ))
    }

    /**
     * The org code is null when getOrganizationDetails() returns null. The screen label is always
     * "COURSE_DETAILS", and the caller supplies screenParam.
     */
    override fun fetchSurveyHash(context: Context, screenParam : String) {
        compositeDisposable.add(dataManager.fetchSurveyHash(dataManager.getAccessToken(),
                getOrganizationDetails()?.orgCode, "COURSE_DETAILS", screenParam)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    handleSurveyHash(context, it)
                }, {
                    // A failed survey lookup is dropped: the lambda only returns, so nothing
                    // reaches the view.
                    if (!isViewAttached()) return@subscribe
                }
                ))
    }

    /**
     * Does nothing when the response has no data. If context is null or type is at most 0, the
     * survey is shown in-app only when type is exactly 0. Otherwise the deeplink is followed only
     * while the application-wide pending flag is set. Any exception is printed and swallowed.
     */
    private fun handleSurveyHash(context: Context?, surveyMonkeyHash: SurveyMonkeyHash) {
        if (!isViewAttached()) return
        try {
            surveyMonkeyHash.data?.let { hashData ->
                if (context == null || hashData.type <= 0) {
                    if (surveyMonkeyHash.data?.type == 0) getView()
                            .showSurvey(hashData.surveyHash)
                } else if (ValmeraApplication.isSurveyMonkeyPending) {
                    // the deeplink is opened at most once while the flag is set
                    ValmeraApplication.isSurveyMonkeyPending = false
                    // Only type 1 is compared against the stored hash. A type 1 response whose
                    // hash equals the saved one returns without routing, while a type 2 response
                    // with the same hash is still opened.
                    if (surveyMonkeyHash.data?.type == 1 &&
                            dataManager.getDeeplinkHash(SURVEY_REQUEST) == surveyMonkeyHash.data?.deeplinkHash)
                        return
                    // The hash is saved before routing, so the next type 1 response carrying this
                    // hash is skipped.
                    dataManager.setDeeplinkHash(surveyMonkeyHash.data?.deeplinkHash, SURVEY_REQUEST)
                    DeeplinkRouter.performDeeplinkAction(context,
                            hashData.deeplink, dataManager.getLoggedInUserType())
                }
            }
        } catch (e: Exception) {
            // Routing or view errors are printed, not rethrown, so the subscription does not reach
            // its error path.
            e.printStackTrace()
        }
    }


    /**
     * Has the same effect as onSuccess: hide loading, show the server message, then notify
     * onCourseFeatured.
     */
    private fun onFeatureSuccess(response: BaseResponseModel) {
        if (!isViewAttached()) return

        getView().hideLoading()
        getView().showToast(response.message)
        getView().onCourseFeatured()
    }

    /**
     * Keeps the course id and status so retryApiCall can repeat updateFeaturedStatus with the same
     * values.
     */
    private fun onFeatureError(error: Throwable, courseId: Int, status: Int) {
        if (!isViewAttached()) return

        getView().hideLoading()
        val e = error as RetrofitException
        if (e.errorCode != 406) {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putInt("PARAM_STATUS", status)

            handleApiError(e, bundle, "API_MARK_FEATURED")
        }
    }

    /**
     * Calls getView() before any check, so a view must be attached when this is invoked. The
     * result reaches the view through showTabOrder.
     */
    fun fetchBatchTabOrder(batchCode: String) {
        getView().showLoading()
        compositeDisposable.add(dataManager.fetchBatchTabOrder(dataManager.getAccessToken(), batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onBatchTabSuccess(it)
                }, {
                    onBatchTabError(it, batchCode)
                })
        )
    }

    /**
     * Does not show loading itself, although both handlers hide it. The result reaches the view
     * through showBatchTab, not showTabOrder.
     */
    override fun fetchBatchTabs(courseId: Int) {
        if (!isViewAttached()) return
        compositeDisposable.add(dataManager.getBatchTab(dataManager.getAccessToken(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onFetchTabSuccess(it)
                }, {
                    onFetchTabError(it, courseId)
                }
                ))
    }

    /**
     * Receives the same settings type as onBatchTabSuccess but hands it to a different view
     * callback.
     */
    private fun onFetchTabSuccess(response: BatchTabsOrderSettings) {
        if (!isViewAttached()) return

        getView().hideLoading()
        getView().showBatchTab(response)
    }


    /**
     * Keyed by course id, unlike onBatchTabError, which keys the batch code.
     */
    private fun onFetchTabError(error: Throwable, courseId: Int) {
        if (!isViewAttached()) return

        getView().hideLoading()
        val e = error as RetrofitException
        if (e.errorCode != 406) {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)

            handleApiError(e, bundle, "API_GET_BATCH_TAB")
        }
    }

    /**
     * Reached from fetchBatchTabOrder.
     */
    private fun onBatchTabSuccess(batchTabSetting: BatchTabsOrderSettings) {
        if (!isViewAttached()) return

        getView().hideLoading()
        getView().showTabOrder(batchTabSetting)
    }


    /**
     * Stores the batch code as a string, which retryApiCall reads with an empty-string default.
     */
    private fun onBatchTabError(error: Throwable, batchCode: String) {
        if (!isViewAttached()) return

        getView().hideLoading()
        val e = error as RetrofitException
        if (e.errorCode != 406) {
            val bundle = Bundle()
            bundle.putString("PARAM_BATCH_CODE", batchCode)

            handleApiError(e, bundle, "API_GET_BATCH_TAB_ORDER")
        }
    }

    /**
     * The chosen state is saved through the data manager only when setDefault is true.
     * onActionDone fires in both cases.
     */
    private fun onPurchaseSuccess(response: BaseResponseModel, setDefault: Boolean, selectedStateKey: String?, selectedState: String) {
        if (!isViewAttached()) return

        getView().hideLoading()
        if (setDefault) dataManager.saveSelectedState(selectedStateKey, selectedState)
        getView().onActionDone()
    }

    /**
     * Unlike the other error handlers, this one has no 406 check, so every purchase failure goes
     * to handleApiError. The run block returns a Bundle holding all nine arguments under the keys
     * retryApiCall reads back.
     */
    private fun onPurchaseError(error: Throwable, orderId: String, razorpayTransactionId: String, amount: Long, setDefault: Boolean,
                                selectedState: String, selectedStateKey: String?, isCouponApplied: Int, redemptionId: String?, couponCode: String?) {
        if (!isViewAttached()) return

        getView().hideLoading()
        handleApiError(error as RetrofitException, run {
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
            bundle
        }, "API_PURCHASE_COURSE")
    }

    /**
     * Sends the state name, not its key. isCouponApplied is sent as the integer it was given.
     */
    private fun buildPurchaseBody(orderId: String, paymentTransactionId: String,
                                  totalAmount: Long, state: String,
                                  isCouponApplied: Int, redemptionId: String?, couponCode: String?): JsonObject {

        val body = JsonObject()
        body.addProperty("orderId", orderId)
        body.addProperty("paymentTransactionId", paymentTransactionId)
        body.addProperty("totalAmount", totalAmount)
        body.addProperty("state", state)
        body.addProperty("isCouponApplied", isCouponApplied)
        body.addProperty("redemptionId", redemptionId)
        body.addProperty("couponCode", couponCode)
        return body
    }

    /**
     * Each permission becomes a property named by its key, with its status as the value. An empty
     * list gives {}. Because JsonObject replaces on add, two entries with the same key leave only
     * the last entry's status.
     */
    private fun buildSharedPermBody(list: ArrayList<ResellPermissionModel>): JsonObject {
        val body = JsonObject()
        list.forEach {
            body.addProperty(it.key, it.status)
        }
        return body
    }

    /**
     * Returns when the bundle or the tag is null, and ignores a tag it does not list. Missing int,
     * long or boolean keys read as 0 or false.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        bundle ?: return
        tag ?: return

        when (tag) {
            "API_DEL_COURSE" -> removeCourse(bundle.getInt("PARAM_COURSE_ID"))
            "API_MARK_FEATURED" -> updateFeaturedStatus(bundle.getInt("PARAM_COURSE_ID"),
                    bundle.getInt("PARAM_STATUS"))
            "API_GET_BATCH_TAB" -> fetchBatchTabs(bundle.getInt("PARAM_COURSE_ID"))
            "API_UPDATE_COURSE_STATUS" -> updatePublishStatus(bundle.getInt("PARAM_COURSE_ID"),
                    bundle.getInt("PARAM_STATUS"))
            "API_PURCHASE_COURSE" -> {
                // The non-null parameters get an empty-string default. selectedStateKey,
                // redemptionId and couponCode can come back null, which their nullable parameters
                // accept.
                val orderId = bundle.getString("PARAM_ORDER_ID", "")
                val razorpayTransactionId = bundle.getString("PARAM_TRANSACTION_ID", "")
                val amount = bundle.getLong("PARAM_AMOUNT")
                val setDefault = bundle.getBoolean("PARAM_SET_DEF")
                val selectedState = bundle.getString("PARAM_SELECTED_STATE_NAME", "")
                val selectedStateKey = bundle.getString("PARAM_SELECTED_STATE_KEY")
                val isCouponApplied = bundle.getInt("PARAM_IS_COUPON_APPLIED")
                val redemptionId = bundle.getString("PARAM_REDEMPTION_ID")
                val couponCode = bundle.getString("PARAM_COUPON_CODE")
                purchaseCourse(orderId, razorpayTransactionId, amount, setDefault,
                        selectedState, selectedStateKey, isCouponApplied, redemptionId, couponCode)
            }
            "API_UPDATE_SHARED_PERM" -> {
                val courseId = bundle.getInt("PARAM_COURSE_ID")
                // Reads back the list that onError stored, cast to ArrayList for
                // updateResellPermissions.
                val sharedPerm = bundle.getParcelableArrayList<ResellPermissionModel>("PARAM_SHARED_PERM") as ArrayList
                updateResellPermissions(courseId, sharedPerm)
            }
            "API_GET_BATCH_TAB_ORDER" -> {
                val batchCode = bundle.getString("PARAM_BATCH_CODE", "")
                fetchBatchTabOrder(batchCode)
            }
        }
    }

    /**
     * None of the location arguments are used. The call only creates a cart for the course with no
     * redemption, amount, coupon or order, and with isCouponApplied set to 0.
     */
    override fun saveState(courseId: Int, stateId: String?, cityId: String?, countryId: String?,
                           latitude: Double?, longitude: Double?) {
        addToCart(courseId, null, null, null, 0, null)
    }

    /**
     * Returns without a request when no view is attached. A created cart reports its order id
     * through onCartCreated.
     */
    override fun addToCart(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?,
                           isCouponApplied: Int, orderId: String?) {
        if (!isViewAttached()) return

        getView().showLoading()
        compositeDisposable.add(dataManager.createCart(dataManager.getAccessToken(),
                buildCartBody(courseId, redemptionId, currentAmount, couponCode, isCouponApplied, orderId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onCartResponse(it)
                }, {
                    onCartError(it)
                }
                )
        )
    }

    /**
     * Builds no retry bundle and skips the 406 check. The error message is shown as a toast
     * whatever the code.
     */
    private fun onCartError(error: Throwable) {
        if (!isViewAttached()) return
        getView().hideLoading()
        val e = error as RetrofitException
        getView().showToast(e.errorMessage)
    }

    /**
     * Passes the order id from the response data to the view.
     */
    private fun onCartResponse(it: CartResponseModel) {
        if (!isViewAttached()) return

        getView().hideLoading()
        getView().onCartCreated(it.data.orderId)
    }

    /**
     * Wraps the single course id in courseList. For example, course 7 with no coupon sends
     * courseList [7] and isCouponApplied 0, with the other values as given.
     */
    private fun buildCartBody(courseId: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?, isCouponApplied: Int, orderId: String?): JsonObject {
        val body = JsonObject()
        body.add("courseList", buildCourseIdList(courseId))
        body.addProperty("redemptionId", redemptionId)
        body.addProperty("currentAmount", currentAmount)
        body.addProperty("couponCode", couponCode)
        body.addProperty("isCouponApplied", isCouponApplied)
        body.addProperty("orderId", orderId)
        return body
    }

    /**
     * Returns a one-element array, so a cart built here always holds exactly one course.
     */
    private fun buildCourseIdList(courseId: Int): JsonArray {
        val array = JsonArray()
        array.add(courseId)
        return array
    }

    companion object {
        /**
         * Slot key used both to read and to write the survey deeplink hash.
         */
        private const val SURVEY_REQUEST = 3
    }

}
