/*
 * Callback the presenter calls once fee structures have loaded, so the screen can read them
 * through getFeeStructures.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord;

import co.valmera.app.ui.base.MvpView;

public interface FeeRecordView extends MvpView{
    void onFeeStructuresLoaded();
}
