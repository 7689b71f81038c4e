/*
 * View contract the update presenter calls with the submitted details once the server accepts
 * them.
 */
package co.valmera.app.ui.tutor.createbatch.batchupdate;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.MvpView;

public interface UpdateBatchMvpView extends MvpView {

    void onBatchUpdateSuccess(BatchBaseModel newBatch);

}
