/*
 * Presenter for online playback that forwards watch-progress updates to SubscriberUpdateUtility on
 * the main thread. It can resend the remote update after an expired token. updateSubscriber keeps
 * the latest data, so the token-expired callback can store it under PARAM_SUBSCRIBER_DATA together
 * with its API tag. retryApiCall reads that key back and resends only for the
 * API_UPDATE_SUBSCRIBER tag. Every launch uses the base scope, so nothing is started once the view
 * has detached.
 */
package co.valmera.app.ui.common.offline.player

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.data.model.jwplayer.SubscriberUpdateResponse
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.common.offline.SubscriberUpdateUtility
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnlineExoPlayerPresenterImpl<V : OnlinePlayerView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    private val subscriberUpdateUtility: SubscriberUpdateUtility
):
    BaseOnlinePlayerPresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    OnlinePlayerPresenter<V>,
    SubscriberUpdateUtility.SubscriberUpdateListener {

    /**
     * This stays null until the first updateSubscriber coroutine runs. In that case the
     * token-expired bundle carries null, and the retry then does nothing.
     */
    private var subscriberData: SubscriberData? = null

    // No setting in the app turns picture-in-picture off.
    override fun isPictureInPictureEnabled(): Boolean = true

    override fun updateSubscriber(videoData: SubscriberData) {
        mvpCoroutineScope.launch(Dispatchers.Main) {
            subscriberData = videoData
            // This presenter acts as the listener, so its newUpdateCallback and newApiCallback
            // provide the callback objects.
            subscriberUpdateUtility.updateSubscriber(videoData, this@OnlineExoPlayerPresenterImpl)
        }
    }

    override fun updateLocalSubscriber(
        videoId: String,
        totalWatchedTime: Long,
        percentageWatched: Int,
        timeWatched: Long,
        resourceType: Int
    ) {
        mvpCoroutineScope.launch(Dispatchers.Main) {
            subscriberUpdateUtility.updateLocalSubscriber(
                videoId,
                totalWatchedTime,
                percentageWatched,
                timeWatched,
                resourceType
            )
        }
    }

    /**
     * Any other tag is ignored, and so is a bundle that lacks a SubscriberData under that key.
     */
    override fun retryApiCall(bundle: Bundle?, apiTag: String?) {
        when(apiTag) {
            "API_UPDATE_SUBSCRIBER" -> {
                (bundle?.getSerializable("PARAM_SUBSCRIBER_DATA") as? SubscriberData)?.let {
                    updateSubscriber(it)
                }
            }
        }
    }

    /**
     * A new callback is made on every call, and it ignores the response.
     */
    override fun newUpdateCallback(): SubscriberUpdateUtility.SubscriberUpdateListener.SubscriberUpdateResponseCallback =
        SubscriberUpdateCallback()

    override fun newApiCallback():
            SubscriberUpdateUtility.SubscriberUpdateListener.SubscriberApiCallback =
        object : SubscriberUpdateUtility.SubscriberUpdateListener.SubscriberApiCallback {
            // The interface's default handling runs first. Then the last subscriber data and the
            // tag are handed to the token refresh.
            override fun onTokenExpired(apiTag: String) {
                super.onTokenExpired(apiTag)
                val bundle = Bundle()
                bundle.putSerializable("PARAM_SUBSCRIBER_DATA", subscriberData)
                refreshAuthToken(bundle, apiTag)
            }

            // API errors are dropped without telling the view.
            override fun onApiError(exception: RetrofitException?) {}
        }

    class SubscriberUpdateCallback : SubscriberUpdateUtility.SubscriberUpdateListener.SubscriberUpdateResponseCallback {
        override fun onSubscriberUpdated(updateResponse: SubscriberUpdateResponse?) {}
    }
}
