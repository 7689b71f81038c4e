package co.valmera.app.ui.tutor.createbatch;

import co.valmera.app.ui.base.MvpView;

public interface CreateBatchMvpView extends MvpView {

    /**
     * Called with the new batch's code once the server has created it.
     */
    void onBatchCreated(String batchCode);
}
