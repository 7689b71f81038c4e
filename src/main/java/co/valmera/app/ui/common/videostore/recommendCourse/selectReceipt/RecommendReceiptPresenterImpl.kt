/*
 * Makes a one-off filters fetch, whose errors are only printed, and a paged user fetch. The caller
 * reads the paging fields through hasNextPage and isLoading. Each loadUsers call takes a sequence
 * number, and a late answer to an older call is dropped, so a new search can't be overtaken.
 * Filters are copied into a new HashMap before the request, so later changes to the caller's map
 * don't reach it. A failed request keeps offset, so a retry asks for the same page.
 */
package co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Pages through the students a course can be recommended to (GET /v2/course/recommend/users),
 * PAGE_SIZE at a time, with a search and the chosen filters; the filters come from
 * v2/course/filters.
 */
class RecommendReceiptPresenterImpl<V : RecommendReceiptView> @Inject constructor(dataManager: DataManager,
                                                                                schedulerProvider: SchedulerProvider,
                                                                                compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RecommendReceiptPresenter<V> {

    private var loading = false
    private var hasMore = true
    private var offset = 0
    private var requestSeq = 0

    override fun fetchFilters() {
        compositeDisposable.add(dataManager.getGenericFilters(dataManager.accessToken, SCREEN_NAME)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (isViewAttached) getView().onFiltersLoaded(it)
                }, { it.printStackTrace() }))
    }

    override fun loadUsers(isRefresh: Boolean, type: Int, s: String, filters: HashMap<String, String>) {
        if (!isViewAttached) return
        // Only isRefresh restarts paging; a changed search or filter does not, so the caller must
        // pass true for those.
        if (isRefresh) {
            offset = 0
            hasMore = true
        }
        loading = true
        val request = ++requestSeq
        getView().showLoading()
        compositeDisposable.add(dataManager.getRecommendUsers(dataManager.accessToken, PAGE_SIZE, offset, type,
                s.ifEmpty { null }, HashMap(filters))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (request != requestSeq) return@subscribe
                    loading = false
                    // A missing list counts as an empty page, which ends paging.
                    val page = response.data?.list?.size ?: 0
                    offset += page
                    // For example, pages of 20, 20 and 3 give offset 43 and then hasMore false.
                    hasMore = page >= PAGE_SIZE
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    // The list is replaced on a refresh, and also for a first page, where offset
                    // equals the page just added. For example, a non-refresh call from offset 0
                    // that gets 20 gives offset 20 == page.
                    getView().showUsers(isRefresh || offset == page, response.data)
                }, {
                    if (request != requestSeq) return@subscribe
                    loading = false
                    if (!isViewAttached) return@subscribe
                    getView().hideLoading()
                    val error = it as? RetrofitException
                    if (error == null) {
                        getView().showError(it.message ?: "Something went wrong")
                    } else {
                        handleApiError(error, Bundle().apply {
                            putBoolean(PARAM_REFRESH, isRefresh)
                            // The type argument is stored under PARAM_COURSE_ID, and retryApiCall
                            // reads it back as type.
                            putInt(PARAM_COURSE_ID, type)
                            putString(PARAM_SEARCH, s)
                            // The caller's map is saved as it is; a HashMap is Serializable, so it
                            // fits the bundle.
                            putSerializable(PARAM_FILTERS, filters)
                        }, API_RECOMMEND_USERS)
                    }
                }))
    }

    @Suppress("UNCHECKED_CAST")
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        if (tag == API_RECOMMEND_USERS && bundle != null) {
            // A missing filters entry becomes an empty map.
            loadUsers(bundle.getBoolean(PARAM_REFRESH), bundle.getInt(PARAM_COURSE_ID), bundle.getString(PARAM_SEARCH, ""),
                    bundle.getSerializable(PARAM_FILTERS) as HashMap<String, String>? ?: HashMap())
        }
    }

    /**
     * The caller can set loading directly. The latest request's answer or error clears it again.
     */
    override fun setSearchLoading(boolean: Boolean) {
        loading = boolean
    }

    override fun hasNextPage(): Boolean = hasMore

    override fun isLoading(): Boolean = loading

    companion object {
        private const val PAGE_SIZE = 20
        private const val SCREEN_NAME = "recommendCourse"
        private const val API_RECOMMEND_USERS = "API_RECOMMEND_USERS"
        private const val PARAM_REFRESH = "PARAM_REFRESH"
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_SEARCH = "PARAM_SEARCH"
        private const val PARAM_FILTERS = "PARAM_FILTERS"
    }
}
