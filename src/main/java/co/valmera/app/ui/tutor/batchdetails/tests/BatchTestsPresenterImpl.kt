/*
 * Drives a batch's test list screen: it loads the first page of tests, appends later pages, runs a
 * debounced search and fetches one test's link. Every list request goes through the private
 * fetchTests, which subscribes on the io scheduler, delivers on the ui scheduler and passes the
 * response to a handler object built for that call. Two TestListPaginationParams hold state, one
 * for the unfiltered list and one for search results, and loadMoreTests picks between them by
 * whether the query is null. The handlers group tests under date-type headers, advance paging and
 * store the grouped rows back.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.TestBaseModel
import co.valmera.app.data.model.tests.BatchTestModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class BatchTestsPresenterImpl<V : BatchTestsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchTestsPresenter<V> {

    /**
     * Holds the unfiltered list's rows and paging; it is rebuilt from offset 0 in fetchTests.
     */
    internal val testsPagingState: TestListPaginationParams by lazy { TestListPaginationParams() }
    /**
     * Starts with hasMore true so that the first search request is not skipped by the check in
     * loadMoreTests.
     */
    private val searchPagingState: TestListPaginationParams by lazy { TestListPaginationParams(hasMore = true) }

    private var searchJob: Job? = null
    private val coroutineScope: CoroutineScope? = MainScope()
    /**
     * Set by clearSearch and read when a search response arrives, through the lambda from
     * searchTests; searchTests sets it back to false.
     */
    private var loadAllRequested: Boolean = false

    override fun getTestItems(): List<TestListItemModel> {
        // Returns a copy, so callers cannot change the stored rows.
        return ArrayList(testsPagingState.dataSet)
    }

    internal fun groupTestsByDate(
        lastItem: TestListItemModel?,
        tests: List<TestBaseModel>
    ): List<TestListItemModel> {
        if (tests.isEmpty()) return emptyList()

        val result = ArrayList<TestListItemModel>()

        val firstTest = tests.first()
        // A header is added unless the page continues the date type of the last row already shown;
        // the cast holds for lists built here because every header is followed by at least one
        // test.
        val needsInitialHeader = lastItem == null ||
                (lastItem as TestListContentModel).data.testDateType != firstTest.testDateType

        if (needsInitialHeader) {
            // An index outside TestDateType gives an empty title. Example: types [0, 0, 1] with no
            // last item give header, test, test, header, test.
            result.add(TestListHeaderModel(TestBaseModel.TestDateType.values().getOrNull(firstTest.testDateType)?.name ?: ""))
        }

        var lastDateType = firstTest.testDateType
        tests.forEach { test ->
            if (test.testDateType != lastDateType) {
                lastDateType = test.testDateType
                result.add(TestListHeaderModel(TestBaseModel.TestDateType.values().getOrNull(lastDateType)?.name ?: ""))
            }
            result.add(TestListContentModel(test))
        }

        return result
    }

    internal fun updatePagingState(params: TestListPaginationParams, items: List<*>) {
        // A page shorter than the limit ends paging. Example: 20 tests set hasMore true and move
        // offset from 0 to 20; 7 more set it false and move it to 27.
        params.hasMore = items.isNotEmpty() && items.size >= LIST_ITEM_COUNT_LIMIT
        params.offset += items.size
    }

    override fun searchTests(batchCode: String, searchQuery: String) {
        // Cancelling the previous job, together with the 500 ms delay, lets only the last query
        // typed within that window reach the network.
        searchJob?.cancel()
        loadAllRequested = false

        searchJob = coroutineScope?.launch(Dispatchers.Main) {
            delay(500)
            if (!isActive || searchQuery.isBlank()) return@launch

            searchPagingState.resetPagingParams(hasMore = true)
            // The lambda reads loadAllRequested when the response arrives, so a clearSearch
            // call after this point makes the handlers drop the result.
            loadMoreTests(batchCode, searchQuery) { loadAllRequested }
        }
    }

    override fun loadMoreTests(
        batchCode: String,
        searchQuery: String?,
        cancelled: (() -> Boolean)?
    ) {
        val params = if (searchQuery == null) testsPagingState else searchPagingState
        val currentList = ArrayList<TestListItemModel>()
        // The handlers append to this copy and write it back only on success, so a failed or
        // dropped page leaves the stored rows unchanged.
        currentList.addAll(params.dataSet)

        // With nothing more to fetch, the current rows are shown again with the flag false, and no
        // request is made.
        if (!params.hasMore) {
            Timber.v("No More Data to fetch!!\n${params}")
            view?.showTestList(searchQuery, false, currentList)
            return
        }

        val failure = NextSetFailureHandler(this, cancelled)

        val success = NextSetSuccessHandler(
            this,
            cancelled,
            currentList,
            searchQuery,
            params,
            failure
        )

        view?.setLoading(true)
        fetchTests(
            batchCode,
            searchQuery,
            params.offset,
            onSuccess = success,
            onFailure = failure
        )
    }

    override fun clearSearch() {
        loadAllRequested = true
        searchPagingState.resetPagingParams(hasMore = true)
    }

    override fun fetchTests(batchCode: String) {
        val failure = FetchFailureHandler(this)

        val success = FetchSuccessHandler(this, failure)

        view?.showLoader()
        // While the first page is pending, hasMore false makes loadMoreTests on the unfiltered
        // list return without a request; offset 0 restarts paging.
        testsPagingState.hasMore = false
        testsPagingState.offset = 0
        fetchTests(
            batchCode,
            offset = testsPagingState.offset,
            onSuccess = success,
            onFailure = failure
        )
    }

    override fun fetchTestLink(test: TestBaseModel) {
        view?.showLoader()
        val disposable = dataManager.getTestLink(dataManager.getAccessToken(), test.batchTestId).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { response ->
                    if (!isViewAttached) return@subscribe
                    view?.hideLoader()
                    view?.showTestLink(response.testLink, test)
                },
                { error ->
                    if (!isViewAttached) return@subscribe
                    view?.hideLoader()
                    val handleErrorBundle = Bundle()
                    handleErrorBundle.putParcelable(PARAM_BATCH_TEST, test)
                    // The test goes into the bundle so retryApiCall can fetch its link again.
                    handleApiError(error as RetrofitException, handleErrorBundle, TEST_LINK_API)
                })
        compositeDisposable.add(disposable)
    }

    override fun showMessage(title: String, message: String?) {
        view?.showMessage(message ?: title)
    }

    override fun isOwner(ownerId: Int): Boolean {
        return ownerId == dataManager.getTutorId()
    }

    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        when (tag) {
            Batch_Tests_API -> {
                // This tag needs both the bundle and its batch code; FetchFailureHandler always
                // puts them there.
                val batchCode = bundle!!.getString(PARAM_BATCH_CODE)!!
                fetchTests(batchCode)
            }
            TEST_LINK_API -> {
                bundle?.getParcelable<TestBaseModel>(PARAM_BATCH_TEST)?.let { fetchTestLink(it) }
            }
        }
    }

    /**
     * @param searchQuery should be null when no search is being made, else pass the query to be searched
     */
    private fun fetchTests(
        batchCode: String,
        searchQuery: String? = null,
        offset: Int = 0,
        limit: Int = LIST_ITEM_COUNT_LIMIT,
        onSuccess: (response: BatchTestModel, batchCode: String) -> Unit,
        onFailure: (throwable: Throwable, batchCode: String) -> Unit
    ) {
        // The selected tutor id is sent only when isOwner() returns false.
        val tutorIdForAPI = if (isOwner()) null else dataManager.getSelectedTutorId()

        val disposable = dataManager.getBatchTests(
            dataManager.getAccessToken(),
            batchCode,
            tutorIdForAPI,
            searchQuery,
            limit,
            offset
        ).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                onSuccess(response, batchCode)
            }, { throwable ->
                onFailure(throwable, batchCode)
            })
        compositeDisposable.add(disposable)
    }

    companion object {
        const val PARAM_BATCH_CODE = "param_batch_code"
        const val PARAM_BATCH_TEST = "PARAM_BATCH_TEST"
        const val TEST_LINK_API = "TEST_LINK_API"
        const val Batch_Tests_API = "Batch_Tests_API"
        /**
         * Used both as the request limit and as the full-page size that updatePagingState compares
         * against.
         */
        const val LIST_ITEM_COUNT_LIMIT = 20
    }
}
