package co.valmera.app.ui.common.offline.player

import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.ui.base.MvpPresenter

interface OnlinePlayerPresenter<V : OnlinePlayerView> : MvpPresenter<V> {

    /** Sends the watch activity to the server. */
    fun updateSubscriber(videoData: SubscriberData)

    /** Writes the watch activity into the offline table's row of videoId, if there is one. */
    fun updateLocalSubscriber(videoId: String, totalWatchedTime: Long, percentageWatched: Int, timeWatched: Long, resourceType: Int)

    fun isPictureInPictureEnabled(): Boolean
}
