/*
 * Presenter contract for the batch edit screen: updateBatch sends new details for the batch
 * identified by its current code.
 */
package co.valmera.app.ui.tutor.createbatch.batchupdate;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.MvpPresenter;

public interface UpdateBatchMvpPresenter<V extends UpdateBatchMvpView> extends MvpPresenter<V> {

    void updateBatch(String oldBatchId, BatchBaseModel newBatch);

}
