package co.valmera.app.ui.tutor.home.batcheslist

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Pages through the tutor's batches (v2/batches/details), PAGE_SIZE at a time: type 1 lists the
 * archived batches, 0 the others; a refresh starts again from the first page.
 */
class BatchesListPresenter<V : BatchesListView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private var offset = 0
    private var hasMore = true
    private var loading = false

    fun isLoading() = loading

    fun hasMore() = hasMore

    fun getBatches(refresh: Boolean, query: String?, sortBy: String?, type: Int) {
        if (refresh) offset = 0
        loading = true
        view.showProgress()
        compositeDisposable.add(
            dataManager.getBatchesListing(dataManager.getAccessToken(), PAGE_SIZE, offset,
                if (query.isNullOrEmpty()) null else query, if (sortBy.isNullOrEmpty()) null else sortBy, null, type)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    loading = false
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    val totalBatches = response.totalBatches ?: return@subscribe
                    val count = totalBatches.batchList?.size ?: 0
                    hasMore = count == PAGE_SIZE
                    offset += count
                    view.showBatches(totalBatches, refresh)
                }, { throwable ->
                    loading = false
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    val bundle = Bundle()
                    bundle.putBoolean(PARAM_REFRESH, refresh)
                    bundle.putString(PARAM_QUERY, query)
                    bundle.putString(PARAM_SORT, sortBy)
                    bundle.putInt(PARAM_TYPE, type)
                    handleApiError(throwable as RetrofitException, bundle, API_BATCHES)
                })
        )
    }

    override fun retryApiCall(bundle: Bundle?, apiName: String?) {
        if (apiName == API_BATCHES && bundle != null) {
            getBatches(bundle.getBoolean(PARAM_REFRESH), bundle.getString(PARAM_QUERY),
                bundle.getString(PARAM_SORT), bundle.getInt(PARAM_TYPE))
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val API_BATCHES = "API_BATCHES"
        private const val PARAM_REFRESH = "PARAM_REFRESH"
        private const val PARAM_QUERY = "PARAM_QUERY"
        private const val PARAM_SORT = "PARAM_SORT"
        private const val PARAM_TYPE = "PARAM_TYPE"
    }
}
