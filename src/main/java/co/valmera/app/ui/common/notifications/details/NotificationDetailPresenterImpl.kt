/*
 * Deletes a notification on the IO scheduler and reports the outcome to the attached view on the
 * UI scheduler. Progress is shown before the call and hidden in both outcomes. An error code of
 * 406 becomes onDeleteFailed, while other errors go to the shared handleApiError with the id saved
 * in a Bundle, so that retryApiCall can repeat the same delete.
 */
package co.valmera.app.ui.common.notifications.details

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NotificationDetailPresenterImpl<V : NotificationDetailView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), NotificationDetailPresenter<V> {

    override fun deleteNotification(id:Int) {
        view.showProgress()
        // Adding the subscription to compositeDisposable lets it be disposed together with the
        // presenter's other work.
        compositeDisposable.add(
                dataManager.deleteNotification(dataManager.accessToken, id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // A result that arrives after the view detached is dropped, along with its
                    // hideProgress call.
                    if (!isViewAttached)
                        return@subscribe
                    view.hideProgress()
                    view.onNotificationDeleted()

                }, { throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    view.hideProgress()
                    val e = throwable as RetrofitException
                    // 406 is reported to the user as a refusal rather than handled as a generic
                    // API error.
                    if (e.errorCode == 406) {
                        view.onDeleteFailed()
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("PARAM_NOTIFICATION_ID", id)
                        handleApiError(e, bundle, API_DELETE_NOTIFICATION)
                    }
                })
        )
    }

    override fun retryApiCall(bundle: Bundle?, requestType: String?) {
        when (requestType) {
            // Rebuilds the call from the id that deleteNotification stored under
            // PARAM_NOTIFICATION_ID; other request types are ignored.
            API_DELETE_NOTIFICATION -> deleteNotification(bundle!!.getInt("PARAM_NOTIFICATION_ID"))
        }
    }

    companion object {
        private const val  API_DELETE_NOTIFICATION = "API_DELETE_NOTIFICATION"
    }
}
