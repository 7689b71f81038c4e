/*
 * Declares the screen callbacks a fee-record instalments presenter drives: showing fetched or
 * created record details, reporting deletion or a fetch failure, clearing the form and closing the
 * screen.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.tutor.feemanagement.models.FeeRecordDetailsModel;

public interface InstalmentsMvpView extends MvpView {

    void clearForm();

    void closeScreen();

    void showFeeRecordDetails(FeeRecordDetailsModel feeRecordDetailsModel);

    void showRecordDeleted();

    void showFeeRecord();

    void showFetchError();
}
