/*
 * Sends a course recommendation through the DataManager on the io scheduler and reports the result
 * to the view on the ui scheduler. sendRecommendation builds the JSON body with buildRequestBody.
 * On a retryable failure it saves its arguments in a Bundle under the companion keys and passes
 * that Bundle to handleRetryableError with the API_REC_COURSE tag. retryApiCall reads the same
 * keys back and calls sendRecommendation again, so the written and read keys must stay matched.
 */
package co.valmera.app.ui.common.videostore.recommendCourse

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.videostore.recommendCourse.RecommendUser
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class RecommendCoursePresenter<V : RecommendCourseView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RecommendCourseContract<V> {
    override fun sendRecommendation(courseId: Int, title: String, text: String, sendSms: Boolean, recommendUsers: ArrayList<RecommendUser>?) {
        compositeDisposable.add(
                dataManager
                        .recommendCourse(dataManager.accessToken, if (recommendUsers == null) null else buildRequestBody(courseId, title, text, sendSms, recommendUsers))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ it: BaseResponseModel ->
                            if (!isViewAttached) {
                                return@subscribe
                            }
                            view.hideLoading()
                            view.showMessage(it.message)
                            view.onRecommendComplete()
                        }, {
                            if (!isViewAttached) {
                                return@subscribe
                            }
                            view.hideLoading()
                            // Every error is cast to RetrofitException. Code 406 shows the server
                            // message, and a retryable error is queued for retry. Any other error
                            // only hides the loading indicator.
                            val error: RetrofitException = it as RetrofitException
                            if (error.errorCode == 406) {
                                view.showErrorMessage(error.errorMessage)
                            } else if (it.isRetryable) {
                                // These are the same arguments retryApiCall needs to rebuild this
                                // exact call.
                                val bundle = Bundle()
                                bundle.putInt(PARAM_COURSE_ID, courseId)
                                bundle.putString(PARAM_TITLE, title)
                                bundle.putString(PARAM_TEXT, text)
                                bundle.putBoolean(PARAM_SEND_SMS, sendSms)
                                bundle.putParcelableArrayList(PARAM_LIST, recommendUsers)
                                handleRetryableError(error, bundle, API_REC_COURSE)
                            }
                        }))
    }

    private fun buildRequestBody(courseId: Int, title: String, text: String, sendSms: Boolean,
                                 recommendUsers: ArrayList<RecommendUser>): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("courseId", courseId)
        jsonObject.addProperty("title", title)
        jsonObject.addProperty("message", text)
        // The flag is sent as 1 or 0 rather than a JSON boolean.
        jsonObject.addProperty("sendSMS", if (sendSms) 1 else 0)
        // Student ids are only sent along with a valid course id
        if (courseId != -1) {
            val studentIds = ArrayList<Int>()
            recommendUsers.forEach {
                // Users without an id are skipped, so ids 3, null and 7 give studentIds [3, 7].
                it.id?.let { id -> studentIds.add(id) }
            }
            jsonObject.add("studentIds", Gson().toJsonTree(studentIds, StudentIdListType().type).asJsonArray)
        }
        return jsonObject
    }

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            API_REC_COURSE -> {
                bundle?.let {
                    // A missing course id falls back to -1, which makes buildRequestBody leave out
                    // studentIds; missing strings become empty.
                    sendRecommendation(it.getInt(PARAM_COURSE_ID, -1), it.getString(PARAM_TITLE, ""),
                            it.getString(PARAM_TEXT, ""), it.getBoolean(PARAM_SEND_SMS),
                            it.getParcelableArrayList(PARAM_LIST))
                }
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic ArrayList<Int> type that Gson needs for serializing
     * the list.
     */
    private class StudentIdListType : TypeToken<ArrayList<Int>>()

    companion object {
        /**
         * The retry tag is matched in retryApiCall, and the PARAM keys name the saved arguments.
         */
        const val API_REC_COURSE = "API_REC_COURSE"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_TEXT = "PARAM_TEXT"
        const val PARAM_SEND_SMS = "PARAM_SEND_SMS"
        const val PARAM_LIST = "PARAM_LIST"
    }
}
