/*
 * Keeps paging state in fields that the caller reads through canLoadMore and isLoading to decide
 * when to ask for the next page. Each loadFilters call takes a sequence number, and a response
 * that isn't from the latest call is dropped, so a slow page of an old search can't land after a
 * new one. Options reach the view as NameIds. A failed request leaves offset where it was, so a
 * retry with the same arguments asks for the same page.
 */
package co.valmera.app.ui.common.videostore.genericfilters.allfilters

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Pages through all the options of one store filter (v2/course/filters with its typeId), PAGE_SIZE
 * at a time, with a search.
 */
class AllFiltersPresenterImpl<V : FiltersView> @Inject constructor(dataManager: DataManager,
                                                                  schedulerProvider: SchedulerProvider,
                                                                  compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), FiltersPresenter<V> {

    private var loading = false
    private var hasMore = true
    private var offset = 0
    private var lastSearch: String? = null
    private var requestSeq = 0

    override fun loadFilters(refresh: Boolean, searchString: String?, typeId: Int?) {
        if (!isViewAttached) return
        // A changed search starts again from the first page, like a refresh; the same search asks
        // for the next page.
        val search = searchString?.ifEmpty { null }
        val fromStart = refresh || search != lastSearch
        lastSearch = search
        if (fromStart) offset = 0
        loading = true
        // Only the newest request may change state or the view.
        val request = ++requestSeq
        getView().showProgress()
        compositeDisposable.add(dataManager.getFilterOptions(dataManager.accessToken, typeId, search,
                offset, PAGE_SIZE, SCREEN_NAME, null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (request != requestSeq) return@subscribe
                    // State is updated before the view check, so paging stays right even when the
                    // view has left.
                    loading = false
                    val options = ArrayList(response.data?.list?.map { NameId(it.name, it.id) } ?: emptyList())
                    // For example, pages of 20 and then 7 give offset 27, and hasMore turns false
                    // after the 7.
                    offset += options.size
                    // A full page means more may follow. When the last page holds exactly 20, one
                    // more request comes back empty.
                    hasMore = options.size >= PAGE_SIZE
                    if (!isViewAttached) return@subscribe
                    getView().hideProgress()
                    // fromStart tells the view to replace its list rather than append.
                    getView().showFilters(fromStart, options)
                }, {
                    if (request != requestSeq) return@subscribe
                    loading = false
                    if (!isViewAttached) return@subscribe
                    getView().hideProgress()
                    (it as? RetrofitException)?.let { error ->
                        handleApiError(error, Bundle().apply {
                            // The original arguments are saved so retryApiCall can read them back
                            // under the same keys.
                            putBoolean(PARAM_REFRESH, refresh)
                            putString(PARAM_SEARCH, searchString)
                            putInt(PARAM_TYPE_ID, typeId ?: -1)
                        }, API_FILTER_OPTIONS)
                    } ?: getView().showError(it.message ?: "Something went wrong")
                }))
    }

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        if (tag == API_FILTER_OPTIONS && bundle != null) {
            loadFilters(bundle.getBoolean(PARAM_REFRESH), bundle.getString(PARAM_SEARCH), bundle.getInt(PARAM_TYPE_ID))
        }
    }

    override fun canLoadMore(): Boolean = hasMore

    override fun isLoading(): Boolean = loading

    companion object {
        /**
         * PAGE_SIZE is both the page asked for and the size that decides hasMore.
         */
        private const val PAGE_SIZE = 20
        private const val SCREEN_NAME = "storeSortAndFilter"
        private const val API_FILTER_OPTIONS = "API_FILTER_OPTIONS"
        private const val PARAM_REFRESH = "PARAM_REFRESH"
        private const val PARAM_SEARCH = "PARAM_SEARCH"
        private const val PARAM_TYPE_ID = "PARAM_TYPE_ID"
    }
}
