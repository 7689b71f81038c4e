/*
 * Loads notification pages of LIMIT rows on the io scheduler and delivers them on the ui
 * scheduler. offset, hasMore and loading are kept as paging state between calls. A reset load
 * starts again at offset 0, and each successful page advances offset by its size. A failed load
 * goes to handleApiError with the type and reset flag in a bundle, and retryApiCall reads them
 * back to repeat the same load.
 */
package co.valmera.app.ui.common.notifications.recieve

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ReceivePresenterImpl<V : ReceiveView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ReceivePresenter<V> {

    private var offset = 0
    private var hasMore = true
    private var loading = false

    override fun loadNotifications(type: String, reset: Boolean) {
        if (reset) {
            offset = 0
            hasMore = true
        }
        // Stays true until the response or error arrives; the list's scroll listener reads it
        // through isLoadingPage to avoid duplicate requests.
        loading = true
        view.showProgress()
        compositeDisposable.add(dataManager.getNotifications(dataManager.accessToken, LIMIT, offset, type)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                // loading is cleared before this check, so a detached view does not leave paging
                // stuck.
                if (!isViewAttached) return@subscribe
                view.hideProgress()
                val list = response.notificationResponse?.notificationResponseList ?: ArrayList()
                // A full page means more may follow. For example, 20 rows keep hasMore true and
                // move offset from 0 to 20; a following page of 7 sets hasMore false and offset to
                // 27.
                hasMore = list.size >= LIMIT
                offset += list.size
                view.showNotifications(list, reset, response.notificationResponse?.scheduledCount ?: 0)
            }, { error ->
                loading = false
                if (!isViewAttached) return@subscribe
                view.hideProgress()
                val bundle = Bundle()
                bundle.putString(PARAM_TYPE, type)
                bundle.putBoolean(PARAM_RESET, reset)
                handleApiError(error as RetrofitException, bundle, API_GET_NOTIFICATIONS)
            }))
    }

    override fun markRead(notificationId: Int) {
        // Both the result and the error are ignored. Supplying an error handler keeps a failed
        // call from reaching RxJava's global error handler.
        compositeDisposable.add(dataManager.markNotificationRead(dataManager.accessToken, notificationId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ }, { }))
    }

    override fun hasMore(): Boolean = hasMore

    override fun isLoadingPage(): Boolean = loading

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        if (tag == API_GET_NOTIFICATIONS && bundle != null) {
            // The failed call did not advance offset, so a retry with reset false asks for the
            // same page again.
            loadNotifications(bundle.getString(PARAM_TYPE, "RECEIVED"), bundle.getBoolean(PARAM_RESET))
        }
    }

    companion object {
        private const val LIMIT = 20
        private const val API_GET_NOTIFICATIONS = "API_GET_NOTIFICATIONS"
        private const val PARAM_TYPE = "PARAM_TYPE"
        private const val PARAM_RESET = "PARAM_RESET"
    }
}
