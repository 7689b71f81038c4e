/*
 * Runs server calls on the io scheduler and delivers their results on the ui scheduler, dropping
 * any result that arrives after the view has detached. Failures with code 406 go straight to the
 * view; any other failure goes to handleApiError with a tag and a Bundle, and retryApiCall later
 * uses that tag and Bundle to repeat the same call. saveVideoProgress only writes through the
 * DataManager for videos that have a download entry.
 */
package co.valmera.app.ui.common.jwplayer

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.StringUtils
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import javax.inject.Inject

class JWPlayerPresenterImpl<V : JWPlayerMvpView>
@Inject
constructor(dataManager: DataManager,
            schedulerProvider: SchedulerProvider,
            compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), JWPlayerPresenter<V> {

    /**
     * The progress indicator shown here is hidden again by both the success and error branches,
     * but only while the view is still attached.
     */
    override fun loadVideoData(videoKey: String) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.fetchVideoData(dataManager.getAccessToken(), videoKey)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ jwVideoData ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.showVideoDetails(jwVideoData.jwVideoDetails)
                }, { throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    val errorParams = throwable as RetrofitException
                    // A 406 carries a message meant for the user, so it is shown as is and no
                    // retry is set up; any other code shows the load error and passes a retry
                    // bundle holding the video key.
                    if (errorParams.errorCode == 406)
                        view.showApiError(errorParams.errorMessage)
                    else {
                        view.showVideoLoadError()
                        val params = Bundle()
                        params.putString("PARAM_VIDEO_KEY", videoKey)
                        // This tag and the PARAM_VIDEO_KEY key must match what retryApiCall reads,
                        // or a retry cannot rebuild the call.
                        handleApiError(throwable, params, "API_GET_VIDEO_DATA")
                    }
                })
        )
    }

    /**
     * Does nothing when videoId has no download entry; every branch stamps its write with the
     * current time in the same pattern.
     */
    override fun saveVideoProgress(videoId: String, pos: Long, count: Int, duration: Long, type: Int) {
        dataManager.getDownloadEntry(videoId)?.apply {
            // type: 1 = view count, 2 = watched position, 3 = watched duration
            when (type) {
                2 -> {
                    val date = StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    // Saves what remains of the entry's available duration, not pos itself: with
                    // videoDurationAvailable 600 and pos 150, the saved value is 450.
                    val watchedPosition = this.videoDurationAvailable - pos
                    dataManager.saveWatchedPosition(videoId, date, watchedPosition, duration)
                }
                1 -> {
                    val date = StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    // Likewise saves the remaining views: videoCountAvailable 5 and count 2 save
                    // 3.
                    val watchedCount = this.videoCountAvailable - count
                    dataManager.saveVideoCount(videoId, date, watchedCount)
                }
                3 -> {
                    val date = StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    dataManager.saveWatchedDuration(videoId, date, duration)
                }
                else -> {
                    // Any other type, such as 0, only resets the progress status to TriState.NO.
                    val date = StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    dataManager.updateProgressStatus(videoId, date, AppHelper.TriState.NO.value)
                }
            }
        }
    }

    override fun updateSubscriber(data: SubscriberData) {
        // A courseId of -1 turns the whole call into a no-op.
        if (data.courseId != -1) {
            var isView = false
            if (data.activityType == AppHelper.StatsViewType.VIEW.value) {
                // A VIEW report with zero or negative duration is neither saved locally nor sent.
                if (data.duration <= 0) return
                isView = true
                // Only VIEW reports are saved locally as JSON before the upload, and only they
                // mark the subscriber as updated and refresh the view on success.
                dataManager.saveSubscriberData(Gson().toJson(data), false)
            }
            compositeDisposable.add(
                dataManager.updateSubscriberProgress(dataManager.getAccessToken(), buildSubscriberBody(data))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        if (isView) {
                            dataManager.setSubscriberUpdated(true)
                            view.showUpdatedResponse(it.updatedResponse!!.updatedResponseData)
                        }
                    }, { throwable ->
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        val errorParams = throwable as RetrofitException
                        if (errorParams.errorCode == 406)
                            view.showApiError(errorParams.errorMessage)
                        else {
                            view.showVideoLoadError()
                            val params = Bundle()
                            // The data is stored as Serializable, and retryApiCall casts it back
                            // to SubscriberData to call updateSubscriber again.
                            params.putSerializable("PARAM_SUBSCRIBER_DATA", data as Serializable)
                            handleApiError(throwable, params, "API_UPDATE_SUBSCRIBER")
                        }
                    })
            )
        }
    }

    /**
     * Unknown tags are ignored; each known tag repeats its original call with the argument stored
     * under its bundle key.
     */
    override fun retryApiCall(params: Bundle?, apiTag: String?) {
        when (apiTag) {
            "API_GET_VIDEO_DATA" -> loadVideoData(params!!.getString("PARAM_VIDEO_KEY")!!)
            "API_UPDATE_SUBSCRIBER" -> updateSubscriber(params!!.getSerializable("PARAM_SUBSCRIBER_DATA") as SubscriberData)
        }
    }

    /**
     * For activityType "count", compared ignoring case, the duration and lastSeek fields are left
     * out of the body.
     */
    private fun buildSubscriberBody(data: SubscriberData): JsonObject {
        val body = JsonObject()
        body.addProperty("courseId", data.courseId)
        body.addProperty("contentId", data.contentId)
        body.addProperty("contentType", data.contentType)
        body.addProperty("activityType", data.activityType)
        if (!data.activityType.equals("count", true)) {
            body.addProperty("duration", data.duration)
            body.addProperty("lastSeek", data.lastSeek)
        }
        return body
    }

    companion object {
    }
}
