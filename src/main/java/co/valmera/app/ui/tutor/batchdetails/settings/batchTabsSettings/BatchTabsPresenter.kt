/*
 * Runs the tab settings requests for a batch and reports the results to the attached view. Each
 * call shows loading and runs the DataManager request with the stored access token on the io
 * scheduler. It delivers the outcome on the ui scheduler and keeps the subscription in the shared
 * CompositeDisposable. On success it hides loading and passes the result on; on failure it hides
 * loading and goes to handleApiError.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings

import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchTabsPresenter<V : BatchTabsView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchTabsContract<V> {

    override fun updateBatchTabsOnline(jsonTabsObject: JsonObject, batchCode: String) {
        view.showLoading()

        compositeDisposable.add(
            dataManager.updateBatchTabs(dataManager.getAccessToken(), jsonTabsObject, batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // The isViewAttached check skips all view calls if the view left while the
                    // request was running, so loading is not hidden here in that case.
                    if (isViewAttached) {
                        view.hideLoading()
                        view.onTabsSaved()
                    }
                }, {
                    if (isViewAttached) {
                        view.hideLoading()
                        handleApiError(it as RetrofitException, null, "API_GET_ONLINE_COURSES")
                    }

                })
        )
    }

    override fun fetchBatchTabs(batchCode: String) {
        view.showLoading()
        compositeDisposable.add(
            dataManager.getBatchTabs(dataManager.getAccessToken(), batchCode)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (isViewAttached) {
                        view.hideLoading()
                        // Hands the parsed BatchTabsOrderSettings to the view to fill the list.
                        view.showBatchTabs(it)
                    }
                }, {
                    if (isViewAttached) {
                        view.hideLoading()
                        handleApiError(it as RetrofitException, null, "API_GET_ONLINE_COURSES")
                    }

                })
        )

    }

}
