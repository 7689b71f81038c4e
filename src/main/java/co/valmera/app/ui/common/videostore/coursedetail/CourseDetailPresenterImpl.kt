/*
 * Runs the course detail and purchase requests for CourseDetailView. Each request works on the io
 * scheduler, delivers its result on the ui scheduler and is held in the shared
 * CompositeDisposable. Every step first checks that the view is still attached, so a result
 * arriving after detach is dropped. Failures go to handleApiError with a Bundle of the call's
 * arguments and a tag, and retryApiCall reads that Bundle back to repeat the same call.
 */
package co.valmera.app.ui.common.videostore.coursedetail

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CourseDetailPresenterImpl<V : CourseDetailView> @Inject constructor(dataManager: DataManager,
                                                                        schedulerProvider: SchedulerProvider,
                                                                        compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CourseDetailPresenter<V> {

    override fun fetchCourseDetails(courseId: Int) {
        if (!isViewAttached) return
        getView().showLoading()
        compositeDisposable.add(dataManager.getCourseDetail(dataManager.accessToken, courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    getView().showCourseDetails(it.courseData?.courseDetailModel)
                }, {
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    val error = it as? RetrofitException
                    // A non-Retrofit error or a network failure shows the offline state with the
                    // error's message. Other Retrofit errors, such as an HTTP error, go to
                    // handleApiError.
                    if (error == null || error.kind == RetrofitException.Kind.NETWORK) {
                        getView().showNoConnection(it.message ?: "No internet connection")
                    } else {
                        // The course id is saved so that retryApiCall can reload the same course.
                        handleApiError(error, Bundle().apply { putInt(PARAM_COURSE_ID, courseId) }, API_COURSE_DETAIL)
                    }
                }))
    }

    override fun onPaymentSuccess(courseId: Int, paymentId: String?, amount: Long) {
        if (!isViewAttached) return
        getView().showLoading()
        // paymentId may be null, in which case Gson writes a JSON null for paymentTransactionId.
        val body = JsonObject().apply {
            addProperty("courseId", courseId)
            addProperty("paymentTransactionId", paymentId)
            addProperty("totalAmount", amount)
        }
        compositeDisposable.add(dataManager.purchaseCourse(dataManager.accessToken, body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    getView().onCoursePurchased()
                }, {
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    handleApiError(it as RetrofitException, Bundle().apply {
                        putInt(PARAM_COURSE_ID, courseId)
                        putString(PARAM_PAYMENT_ID, paymentId)
                        putLong(PARAM_AMOUNT, amount)
                    }, API_PURCHASE)
                }))
    }

    override fun getUserRole(): Int = dataManager.userRole

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        // Without a Bundle there is nothing to retry, so the call is dropped; an unknown tag is
        // ignored as well.
        bundle ?: return
        when (tag) {
            API_COURSE_DETAIL -> fetchCourseDetails(bundle.getInt(PARAM_COURSE_ID))
            // The values are read back under the same keys onPaymentSuccess stored them with, so
            // the retry sends the same courseId, paymentId and amount.
            API_PURCHASE -> onPaymentSuccess(bundle.getInt(PARAM_COURSE_ID), bundle.getString(PARAM_PAYMENT_ID), bundle.getLong(PARAM_AMOUNT))
        }
    }

    companion object {
        private const val API_COURSE_DETAIL = "API_COURSE_DETAIL"
        private const val API_PURCHASE = "API_COURSE_PURCHASE"
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_PAYMENT_ID = "PARAM_PAYMENT_ID"
        private const val PARAM_AMOUNT = "PARAM_AMOUNT"
    }
}
