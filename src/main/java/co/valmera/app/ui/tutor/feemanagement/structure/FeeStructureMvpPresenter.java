/*
 * The fee-structure screen's presenter contract: load a tutor's batches, format batch names, and
 * update a tutor's credit setting.
 */
package co.valmera.app.ui.tutor.feemanagement.structure;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface FeeStructureMvpPresenter<V extends FeeStructureMvpView> extends MvpPresenter<V> {
    void loadBatches(int tutorId);

    String joinBatchNames(ArrayList<BatchBaseModel> batches);

    void updateEzCreditSettings(int value, int status, int tutorId);
}
