/*
 * Fetches recipients of one type for the current organisation and hands them to the view. The
 * request runs on the io scheduler and its result is delivered on the ui scheduler. The
 * subscription is held in compositeDisposable, and both callbacks touch the view only while it is
 * still attached.
 */
package co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails

import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class RecipientDetailsPresenterImpl<V : RecipientDetailsView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RecipientDetailsPresenter<V> {

    override fun loadRecipients(type: String) {
        // Progress is shown before the request; it is hidden on success or failure, but only if
        // the view is still attached.
        view.showProgress()
        compositeDisposable.add(dataManager.getRecipientDetails(dataManager.currentOrgId, type)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(Consumer { response ->
                    if (isViewAttached) {
                        view.hideProgress()
                        view.showRecipients(response, type)

                    }
                }, Consumer { error ->
                    if (isViewAttached) {
                        view.hideProgress()
                        error as RetrofitException
                        // Errors go to handleApiError tagged "API_GET_RECIPIENTS_DETAILS", with
                        // null as the middle argument.
                        handleApiError(error, null, "API_GET_RECIPIENTS_DETAILS")
                    }
                }))
    }
}
