/*
 * Drives the course list screen: it pages courses with search, query, filter and sort maps, and
 * loads filter options and categories for the attached CourseListView. Paging state lives here. A
 * fetch with clearList resets it, and each full page moves offset forward by limit. requestSeq
 * numbers every course request so that only the newest one's result or error reaches the view.
 * Errors other than code 406 are stored in a Bundle with their call's arguments and a tag, and
 * retryApiCall replays the matching fetch from it. For filters and categories this only happens
 * when the error is retryable.
 */
package co.valmera.app.ui.common.videostore.courseListing

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.videostore.categories.GetCategoriesModel
import co.valmera.app.data.model.videostore.course.CourseListModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.common.videostore.genericfilters.GenericFiltersModel
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CourseListPresenterImpl<V: CourseListView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CourseListPresenter<V>{

    /**
     * Each error handler's Bundle is paired with retryApiCall through these keys and tags.
     * API_FETCH_SORTING is accepted by retryApiCall but does nothing.
     */
    companion object {
        const val PARAM_TAG_CAT_ID              = "PARAM_TAG_CAT_ID"
        const val PARAM_TAG_CAT_LIST            = "PARAM_TAG_CAT_LIST"
        const val PARAM_TO_CLEAR                = "PARAM_TO_CLEAR"
        const val PARAM_SEARCH_QUERY            = "PARAM_SEARCH_QUERY"
        const val PARAM_QUERY_MAP               = "PARAM_QUERY_MAP"
        const val PARAM_FILTER_QUERY_MAP        = "PARAM_FILTER_QUERY_MAP"
        const val PARAM_SORT_QUERY_MAP          = "PARAM_SORT_QUERY_MAP"
        const val API_FETCH_FILTER              = "API_FETCH_FILTER"
        const val API_FET_CAT                   = "API_FET_CAT"
        const val API_FETCH_COURSES             = "API_FETCH_COURSES"
        const val API_FETCH_SORTING             = "API_FETCH_SORTING"
    }

    /**
     * limit is the page size and offset is how many courses earlier full pages already covered.
     */
    private var limit = 20
    private var offset: Int = 0
    /**
     * Each fetchCourses call increments requestSeq and captures the new value. A response is
     * handled only if the captured value still matches requestSeq. For example, with requests 3
     * and 4 in flight, only request 4 updates the view and the paging state.
     */
    private var requestSeq = 0
    private var hasMore: Boolean = true
    /**
     * loading is true from the start of a course fetch until the newest request succeeds or fails.
     */
    private var loading: Boolean = false


    override fun fetchCategories(categoryIds: ArrayList<String>) {
        if (!isViewAttached) {
            return
        }
        var categories : String? = null
        // The list's toString form loses its spaces, so ids ["3","7"] are sent as "[3,7]". An
        // empty list leaves categories null.
        if(categoryIds.isNotEmpty()) {
            categories = categoryIds.toString()
            categories = categories.replace(" ", "").replace("{", "[").replace("}", "]")
        }
        // An empty id list sends no request and leaves the view untouched.
        if(categories.isNullOrEmpty())
            return
        compositeDisposable.add(
            dataManager.getCategories(dataManager.accessToken, categories)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onCategoriesFetched(it)
                }, {
                    handleCategoryFetchError(it, categoryIds)
                })
        )
    }

    private fun onCategoriesFetched(genericFiltersModel: GetCategoriesModel) {
        if (!isViewAttached) {
            return
        }
        // categories is null when the response has no data.
        view.showCategories(genericFiltersModel.data?.categories)
        view.hideLoading()
    }

    private fun handleCategoryFetchError(throwable: Throwable, categoryIds: ArrayList<String>) {
        if (!isViewAttached) {
            return
        }
        view.hideLoading()
        val error = throwable as RetrofitException
        // A 406 or a non-retryable error ends here, after the loader is hidden.
        if (error.errorCode == 406) return
        if(error.isRetryable) {
            val bundle = Bundle()
            bundle.putStringArrayList(PARAM_TAG_CAT_LIST, categoryIds)
            handleApiError(error, bundle, API_FET_CAT)
        }
    }

    override fun fetchFilters(categoryId: Int) {
        if (!isViewAttached) {
            return
        }
        view.showLoading()
        compositeDisposable.add(
            dataManager.getGenericFilters(dataManager.accessToken, "storeSortAndFilter", categoryId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onFiltersFetched(it)
                }, {
                    handleFiltersFetchError(it, categoryId)
                })
        )
    }

    private fun onFiltersFetched(genericFiltersModel: GenericFiltersModel) {
        if (!isViewAttached) {
            return
        }
        view.showFilters(genericFiltersModel)
        view.hideLoading()
    }

    private fun handleFiltersFetchError(throwable: Throwable, categoryId: Int) {
        if (!isViewAttached) {
            return
        }
        view.hideLoading()
        val error = throwable as RetrofitException
        if (error.errorCode == 406) return
        if(error.isRetryable) {
            val bundle = Bundle()
            bundle.putInt(PARAM_TAG_CAT_ID, categoryId)
            handleApiError(error, bundle, API_FETCH_FILTER)
        }
    }

    /**
     * getCanLoadMore and getIsLoading let the view avoid asking for a page past the end or while
     * one is still loading.
     */
    override fun getCanLoadMore(): Boolean {
        return hasMore
    }

    override fun getIsLoading(): Boolean {
        return loading
    }

    /**
     * Before building the request, the filter entries are pulled out of the query map into a
     * separate map. For example, queryMap {a=1,b=2} with filterQueryMap {b=3} sends query {a=1}
     * and filters {b=3}. sortQueryMap's entries go out with the query.
     */
    override fun fetchCourses(clearList: Boolean,
                              searchQuery: String?,
                              queryMap: HashMap<String, String>?,
                              filterQueryMap: HashMap<String, String>?,
                              sortQueryMap:HashMap<String, String>?
    ) {
        if (!isViewAttached) {
            return
        }
        view.showLoading()
        loading = true
        val request = ++requestSeq
        // The reset happens before the request is built, so this request already starts at offset
        // 0.
        if(clearList)
            resetPagination()
        val filterMap = HashMap<String, String>()
        val tempQueryMap = HashMap<String, String>()
        // The maps are copied so the caller's maps stay unchanged. The error path saves those
        // original maps, and a retry splits them again.
        queryMap?.entries?.forEach { tempQueryMap.put(it.key, it.value) }
        filterQueryMap?.entries?.forEach {
            if(queryMap != null && tempQueryMap.containsKey(it.key))
                tempQueryMap.remove(it.key)
            filterMap[it.key] = it.value
        }
        // Sort entries overwrite query entries that have the same key. For example, query {sort=a}
        // with sort {sort=b} sends sort=b.
        sortQueryMap?.entries?.forEach { tempQueryMap[it.key] = it.value }
        // null, empty text and the word "null" in any letter case all mean no search.
        val searchText = if(searchQuery.isNullOrEmpty() || searchQuery.equals("null", true)) null else searchQuery
        compositeDisposable.add(
            dataManager.getCourseList(dataManager.accessToken, offset, limit, searchText, tempQueryMap, filterMap)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    // When a stale response is dropped, the loader and the loading flag are left
                    // for the newest request to clear.
                    if (request == requestSeq) onCourseListFetched(clearList, it)
                }, {
                    if (request == requestSeq) handleCourseListFetchError(clearList, searchQuery, queryMap, filterQueryMap, sortQueryMap, it)
                })
        )
    }

    private fun onCourseListFetched(clearList: Boolean, response: CourseListModel) {
        if (!isViewAttached) {
            return
        }
        view.hideLoading()
        loading = false
        // A full page means more may follow. For example, with limit 20, 20 courses move offset
        // from 0 to 20, while 12 courses set hasMore false and leave offset as it is. A null
        // course list changes no paging state but is still passed to the view.
        response.courseList.courses?.let {
            if(it.size < limit) hasMore = false
            else {
                hasMore = true
                offset += limit
            }
        }
        // The view gets the clearList of the request that produced this page.
        view.showCourses(clearList, response)
    }

    private fun handleCourseListFetchError(
        clearList: Boolean,
        searchQuery: String?,
        queryMap: HashMap<String, String>?,
        filterQueryMap: HashMap<String, String>?,
        sortQueryMap: HashMap<String, String>?,
        it: Throwable
    ) {
        if (!isViewAttached) {
            return
        }
        view.hideLoading()
        loading = false
        val error = it as RetrofitException
        // loading is already false at this point, so a 406 lets the view ask again right away.
        if (error.errorCode == 406) return
        val bundle = Bundle()
        bundle.putBoolean(PARAM_TO_CLEAR, clearList)
        bundle.putString(PARAM_SEARCH_QUERY, searchQuery)
        bundle.putSerializable(PARAM_QUERY_MAP, queryMap)
        bundle.putSerializable(PARAM_FILTER_QUERY_MAP, filterQueryMap)
        bundle.putSerializable(PARAM_SORT_QUERY_MAP, sortQueryMap)
        handleApiError(error, bundle, API_FETCH_COURSES)
    }

    private fun resetPagination() {
        // requestSeq is not reset, so a reset does not let older in-flight responses through.
        offset = 0
        hasMore = true
    }

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            API_FETCH_FILTER -> {
                bundle?.let {
                    val categoryId = it.getInt(PARAM_TAG_CAT_ID)
                    fetchFilters(categoryId)
                }
            }
            API_FET_CAT -> {
                bundle?.let {
                    val categoryIds = it.getStringArrayList(PARAM_TAG_CAT_LIST) as ArrayList<String>
                    fetchCategories(categoryIds)
                }
            }
            API_FETCH_SORTING -> {
                // sorting has no call to retry
            }
            API_FETCH_COURSES -> {
                bundle?.let {
                    // A Bundle without these keys gives false and nulls, so the retry becomes an
                    // appending fetch with no search or maps.
                    val clearList = it.getBoolean(PARAM_TO_CLEAR)
                    val searchQuery = it.getString(PARAM_SEARCH_QUERY)
                    val queryMap = it.getSerializable(PARAM_QUERY_MAP) as HashMap<String, String>?
                    val filterQuery = it.getSerializable(PARAM_FILTER_QUERY_MAP) as HashMap<String, String>?
                    val sortQuery = it.getSerializable(PARAM_SORT_QUERY_MAP) as HashMap<String, String>?
                    fetchCourses(clearList, searchQuery, queryMap, filterQuery, sortQuery)
                }
            }
        }
    }
}
