/*
 * Adds one page to the copy of the rows made by loadMoreTests, shows the combined list, then
 * advances paging and stores the list back into the same params.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.tests.BatchTestModel
import timber.log.Timber

class NextSetSuccessHandler(
    private val presenter: BatchTestsPresenterImpl<*>,
    private val cancelled: (() -> Boolean)?,
    private val list: MutableList<TestListItemModel>,
    private val searchQuery: String?,
    private val params: TestListPaginationParams,
    private val failure: NextSetFailureHandler
) : Function2<BatchTestModel, String, Unit> {
    override fun invoke(batchTestResponse: BatchTestModel, param: String) {
        if (!presenter.isViewAttached) return
        presenter.view?.setLoading(false)

        // Loading is switched off before this check, so the indicator stops even when a cancelled
        // search result is dropped.
        if (cancelled?.invoke() == true) return

        val response = batchTestResponse.batchTests
        val tests = response?.tests

        if (response == null || tests == null) {
            failure(null, param)
            return
        }

        // Passing the last row means a header is added only when the date type changes across the
        // page boundary.
        list.addAll(presenter.groupTestsByDate(list.lastOrNull(), tests))

        Timber.v("Data Log:\nNewSet:${list.mapIndexed { index, baseModel -> "$index. $baseModel\n" }}")
        presenter.view?.showTestList(searchQuery, true, list.toList())
        // Offset grows by the number of tests, not by the rows including headers.
        presenter.updatePagingState(params, tests)

        // The stored rows are replaced rather than appended to, because list already holds the old
        // rows plus this page.
        params.dataSet.clear()
        params.dataSet.addAll(list)
    }

}
