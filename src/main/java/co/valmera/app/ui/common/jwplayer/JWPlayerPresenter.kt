/*
 * Declares the calls a player screen makes on its presenter: report subscriber progress, store
 * local playback progress, and fetch a video's data by key.
 */
package co.valmera.app.ui.common.jwplayer

import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.ui.base.MvpPresenter
import co.valmera.app.ui.base.MvpView

interface JWPlayerPresenter<V : MvpView> : MvpPresenter<V> {

    fun updateSubscriber(data: SubscriberData)

    fun saveVideoProgress(
        videoId: String,
        pos: Long,
        count: Int,
        duration: Long,
        type: Int
    )

    fun loadVideoData(videoKey: String)
}
