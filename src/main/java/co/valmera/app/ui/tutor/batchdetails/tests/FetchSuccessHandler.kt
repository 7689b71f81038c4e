/*
 * Applies the first page of a full reload: it groups the tests from scratch, shows them with the
 * scoreboard data and replaces the unfiltered list's rows and paging.
 */
package co.valmera.app.ui.tutor.batchdetails.tests

import co.valmera.app.data.model.tests.BatchTestModel

class FetchSuccessHandler(
    private val presenter: BatchTestsPresenterImpl<*>,
    private val failure: FetchFailureHandler
) : Function2<BatchTestModel, String, Unit> {
    override fun invoke(batchTestResponse: BatchTestModel, param: String) {
        if (!presenter.isViewAttached) return

        val response = batchTestResponse.batchTests

        // A response without batchTests goes down the failure path, so the user still gets a retry
        // for this batch.
        if (response == null) {
            failure(null, param)
            return
        }

        presenter.view?.hideLoader()

        val dataSet = presenter.groupTestsByDate(null, response.tests)

        presenter.view?.showScoreBoard(
            dataSet.toList(),
            response.studentCount,
            response.scoreboardSummary,
            response.canWinCard
        )

        // Paging advances by the raw test count, not by the grouped rows. Example: 20 tests over
        // two date types give 22 rows but an offset of 20.
        presenter.updatePagingState(presenter.testsPagingState, response.tests)
        presenter.testsPagingState.dataSet.clear()
        presenter.testsPagingState.dataSet.addAll(dataSet)
    }
}
