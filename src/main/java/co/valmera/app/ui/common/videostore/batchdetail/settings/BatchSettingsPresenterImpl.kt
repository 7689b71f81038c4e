/*
 * Deletes a batch on the server for the settings screen and reports the outcome to the attached
 * view. The request runs on the IO scheduler with the stored access token. Its single result is
 * delivered on the UI scheduler, where the progress shown before the call is hidden again on both
 * the success and the error path.
 */
package co.valmera.app.ui.common.videostore.batchdetail.settings

import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchSettingsPresenterImpl<V : OnlineBatchSettingsView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchSettingsPresenter<V> {

    override fun deleteBatch(batchCode: String) {
        view.showProgress()
        // The subscription is added to compositeDisposable along with the presenter's other
        // subscriptions.
        compositeDisposable.add(dataManager.deleteBatch(dataManager.accessToken, batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // The view may have detached while the request ran; in that case neither the
                    // progress nor the result is touched.
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    view.onDeleteResult(null)
                }, {
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    val throwable = it as RetrofitException
                    // Failure is signalled by a non-null message: the server's error text, or a
                    // fixed fallback message when it has none.
                    view.onDeleteResult(throwable.errorMessage ?: "Some error occurred")
                })
        )
    }
}
