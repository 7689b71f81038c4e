/*
 * showBatches receives each page that BatchesListPresenter loads, with the refresh flag that was
 * passed to getBatches.
 */
package co.valmera.app.ui.tutor.home.batcheslist

import co.valmera.app.data.model.batchV2.BatchesListingModel
import co.valmera.app.ui.base.MvpView

/**
 * A tutor's batch list: a page of batches arrives with the counts; isRefresh replaces the list,
 * otherwise the page is appended.
 */
interface BatchesListView : MvpView {
    fun showBatches(totalBatches: BatchesListingModel.TotalBatchesNew, isRefresh: Boolean)
}
