/*
 * Loads the categories under a parent id off the UI thread and hands them to the attached
 * CategoryListView, with a loader shown while the request runs. A failure other than error code
 * 406 goes to the base presenter's handleApiError, along with a Bundle that holds the parent id
 * and the API_GET_CAT tag. retryApiCall reads that Bundle back under the same tag and calls
 * fetchCategory again. Every step returns early when no view is attached.
 */
package co.valmera.app.ui.common.videostore.categoryListing

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.videostore.categories.GetCategoryResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CategoryListPresenterImpl<V: CategoryListView> @Inject constructor(dataManager: DataManager,
                                                                              schedulerProvider: SchedulerProvider,
                                                                              compositeDisposable: CompositeDisposable
): BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CategoryListPresenter<V> {

    /**
     * The key and tag are shared by the error handler and retryApiCall. Both sides must use the
     * same values or the retry finds nothing.
     */
    companion object {
        const val PARAM_TAG_CAT_ID = "PARAM_TAG_CAT_ID"
        const val API_GET_CAT = "API_GET_CAT"
    }

    override fun fetchCategory(parentId: Int) {
        // With no view attached, no loader is shown and no request starts.
        if (!isViewAttached) {
            return
        }
        view.showLoading()
        // The request subscribes on the io scheduler and delivers on the ui scheduler, so both
        // callbacks can touch the view directly.
        compositeDisposable.add(
            dataManager.getCategory(dataManager.accessToken, parentId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                   onCategorySuccess(it)
                }, {
                    handleCategoryFetchError(it,parentId)
                })
        )
    }

    private fun onCategorySuccess(response: GetCategoryResponseModel) {
        if (!isViewAttached) {
            return
        }
        view.hideLoading()
        view.showCategories(response.categoryList)
    }

    private fun handleCategoryFetchError(throwable: Throwable, parentId: Int) {
        if (!isViewAttached) {
            return
        }
        view.hideLoading()
        val error = throwable as RetrofitException
        // A 406 only hides the loader: no error handling and no retry Bundle.
        if (error.errorCode == 406) return
        val bundle = Bundle()
        bundle.putInt(PARAM_TAG_CAT_ID,parentId)
        handleApiError(error, bundle, API_GET_CAT)
    }

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            API_GET_CAT -> {
                bundle?.let {
                    // A Bundle without the key yields 0 here, so the retry would fetch with parent
                    // id 0.
                    val parentCategoryId = it.getInt(PARAM_TAG_CAT_ID)
                    fetchCategory(parentCategoryId)
                }
            }
        }
    }
}
