/*
 * The single callback through which a presenter hands batches to the screen; the boxed isRefresh
 * may also arrive as null.
 */
package co.valmera.app.ui.student.home.batcheslist;

import co.valmera.app.data.model.batchV2.BatchesListingModel;
import co.valmera.app.ui.base.MvpView;

/**
 * View side of the student's batch list: a page of batches, first page when isRefresh.
 */
public interface BatchesListView extends MvpView {
    void showBatches(BatchesListingModel.TotalBatchesNew model, Boolean isRefresh);
}
