/*
 * Base presenter for online playback that gives subclasses a main-thread coroutine scope tied to
 * the view's lifetime. It also declares the remote and local watch-progress updates that concrete
 * presenters must supply.
 */
package co.valmera.app.ui.common.offline.player

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.base.MvpView
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseOnlinePlayerPresenter<V : MvpView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {
    /** Runs the presenter's coroutines; cancelled when the view detaches. */
    val mvpCoroutineScope = MainScope()

    /**
     * The scope is cancelled before the base detach, so subclass coroutines stop with the view.
     * Because a cancelled MainScope is not replaced, later launches on it never run their body.
     */
    override fun onDetach() {
        mvpCoroutineScope.cancel()
        super.onDetach()
    }

    abstract fun updateSubscriber(videoData: SubscriberData)
    abstract fun updateLocalSubscriber(
        videoId: String,
        totalWatchedTime: Long,
        percentageWatched: Int,
        timeWatched: Long,
        resourceType: Int
    )
}
