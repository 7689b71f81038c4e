/*
 * loadRecipients shows progress and requests recipient details with the access token and a null
 * type. On success it hides progress and passes the model to showRecipients. A failure goes to
 * handleApiError tagged API_GET_RECIPIENTS with no bundle, and retryApiCall reloads on that tag.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients

import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class NotificationRecipientsPresenterImpl<V : NotificationRecipientsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), NotificationRecipientsPresenter<V> {

    /** With no type the server answers every group at once. */
    override fun loadRecipients() {
        view.showProgress()
        // The subscription joins compositeDisposable, so clearing it stops a pending load.
        compositeDisposable.add(dataManager.getRecipientDetails(dataManager.accessToken, null)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                if (isViewAttached) {
                    view.hideProgress()
                    view.showRecipients(response)
                }
            }, { error ->
                if (isViewAttached) {
                    view.hideProgress()
                    handleApiError(error as RetrofitException, null, API_GET_RECIPIENTS)
                }
            }))
    }

    override fun retryApiCall(bundle: android.os.Bundle?, tag: String?) {
        // No bundle is needed because the request takes no parameters. Other tags are ignored.
        if (tag == API_GET_RECIPIENTS) loadRecipients()
    }

    companion object {
        private const val API_GET_RECIPIENTS = "API_GET_RECIPIENTS"
    }
}
