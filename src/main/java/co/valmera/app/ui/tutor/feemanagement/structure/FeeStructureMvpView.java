/*
 * The screen contract for receiving the loaded batch list from the presenter.
 */
package co.valmera.app.ui.tutor.feemanagement.structure;

import co.valmera.app.data.model.batch.list.GetBatchesModel;
import co.valmera.app.ui.base.MvpView;

public interface FeeStructureMvpView extends MvpView {

    void showBatches(GetBatchesModel.BatchesModel batches);
}
