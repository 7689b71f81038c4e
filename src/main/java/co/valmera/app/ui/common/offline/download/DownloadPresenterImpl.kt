/*
 * Reads the offline table on the io scheduler and hands a copy of its rows to the view on the ui
 * scheduler. Deleting a row triggers the same read, so the screen is always refilled from the
 * table rather than edited in place.
 */
package co.valmera.app.ui.common.offline.download

import co.valmera.app.data.DataManager
import co.valmera.app.data.db.offlinePlayer.DownloadEntry
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.StringUtils
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class DownloadPresenterImpl<V : OfflineDownloadView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), DownloadPresenter<V> {

    override fun loadDownloads() {
        view?.showProgress()
        compositeDisposable.add(dataManager.getDownloadEntries()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ entries ->
                if (!isViewAttached) return@subscribe
                view.hideProgress()
                // The rows are copied into a new ArrayList to match the view's parameter type.
                view.showContents(ArrayList(entries))
            }, {
                // A failed read only hides the progress indicator; the view keeps whatever it last
                // showed.
                if (isViewAttached) view.hideProgress()
            }))
    }

    override fun deleteContent(id: String) {
        dataManager.removeOfflineContent(id)
        loadDownloads()
    }

    override fun onContentOpened(content: DownloadEntry) {
        // The access is recorded as not yet synced with the server.
        dataManager.updateProgressStatus(content.id, StringUtils.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            AppHelper.TriState.NO.value)
    }
}
