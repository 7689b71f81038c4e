/*
 * Reports playback activity to the server and writes watch progress for downloaded videos into
 * their offline rows. updateSubscriber drops empty reports, sends the body built by buildBody on
 * the IO dispatcher and hands the outcome to a fresh callback from the listener.
 * updateLocalSubscriber reads the row first and uses resourceType to pick which field to update.
 * Both are suspend functions, so callers must run them from a coroutine.
 */
package co.valmera.app.ui.common.offline

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.data.model.jwplayer.SubscriberUpdateResponse
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.StringUtils
import com.google.gson.JsonObject
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records what a player watched: on the server (updateSubscriberActivity) and in the offline
 * table's row of a downloaded video.
 */
class SubscriberUpdateUtility @Inject constructor(private val dataManager: DataManager) {

    suspend fun updateSubscriber(data: SubscriberData, listener: SubscriberUpdateListener) {
        // No course, or a view with nothing watched: nothing to report.
        if (data.courseId == -1) return
        // A VIEW with no positive duration is dropped, unless it is only a seek, which is still
        // reported.
        if (data.activityType == AppHelper.StatsViewType.VIEW.value && data.duration <= 0 && !data.isSeekOnly) return
        try {
            // execute() blocks, so it runs on the IO dispatcher; the callbacks below run back in
            // the caller's context.
            val response = withContext(Dispatchers.IO) {
                dataManager.postSubscriberUpdate(dataManager.getAccessToken(), buildBody(data)).execute()
            }
            if (response.isSuccessful) {
                listener.newUpdateCallback().onSubscriberUpdated(response.body())
            } else {
                // A non-2xx response becomes a RetrofitException built from the request URL. An
                // expired token is reported under the API_UPDATE_SUBSCRIBER tag; any other failure
                // is reported as an API error.
                val exception = RetrofitException.create(response.raw().request().url().toString(), response, null)
                if (exception.isTokenExpired) listener.newApiCallback().onTokenExpired(API_UPDATE_SUBSCRIBER)
                else listener.newApiCallback().onApiError(exception)
            }
        } catch (e: IOException) {
            // Only IOException is caught here; other exceptions reach the caller.
            listener.newApiCallback().onApiError(RetrofitException.networkError(e))
        }
    }

    /**
     * resourceType 1 takes percentageWatched views off the row's available count; 2 takes
     * totalWatchedTime off the available duration (when it is not -1) and stores timeWatched as the
     * last position.
     */
    suspend fun updateLocalSubscriber(videoId: String, totalWatchedTime: Long, percentageWatched: Int, timeWatched: Long, resourceType: Int) {
        withContext(Dispatchers.IO) {
            // If there is no row for videoId, nothing is written.
            val entry = dataManager.getDownloadEntry(videoId) ?: return@withContext
            val now = StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            when (resourceType) {
                // A missing count is taken as 0. For example, 5 available and 2 watched stores 3,
                // while a null count stores -2. resourceType values other than 1 and 2 write
                // nothing.
                1 -> dataManager.saveVideoCount(videoId, now, (entry.videoCountAvailable ?: 0) - percentageWatched)
                // A negative totalWatchedTime skips the subtraction and stores only the position.
                // For example, 600000 available minus 120000 watched stores 480000 along with
                // timeWatched, while -1 stores timeWatched alone.
                2 -> if (totalWatchedTime >= 0)
                    dataManager.saveWatchedPosition(videoId, now, (entry.videoDurationAvailable ?: 0L) - totalWatchedTime, timeWatched)
                else
                    dataManager.saveWatchedDuration(videoId, now, timeWatched)
            }
        }
    }

    private fun buildBody(data: SubscriberData): JsonObject {
        val body = JsonObject()
        body.addProperty("courseId", data.courseId)
        body.addProperty("contentId", data.contentId)
        body.addProperty("contentType", data.contentType)
        body.addProperty("activityType", data.activityType)
        // COUNT reports carry only the four identifying fields; every other activity type also
        // adds duration and lastSeek.
        if (data.activityType != AppHelper.StatsViewType.COUNT.value) {
            body.addProperty("duration", data.duration)
            body.addProperty("lastSeek", data.lastSeek)
        }
        return body
    }

    interface SubscriberUpdateListener {
        fun newUpdateCallback(): SubscriberUpdateResponseCallback

        fun newApiCallback(): SubscriberApiCallback

        interface SubscriberUpdateResponseCallback {
            fun onSubscriberUpdated(updateResponse: SubscriberUpdateResponse?)
        }

        interface SubscriberApiCallback {
            /**
             * Empty by default, so implementers only have to write onApiError.
             */
            fun onTokenExpired(apiTag: String) {}

            fun onApiError(exception: RetrofitException?)
        }
    }

    companion object {
        const val API_UPDATE_SUBSCRIBER = "API_UPDATE_SUBSCRIBER"
    }
}
