/*
 * Callbacks the presenter makes after a payment is recorded, carrying both send flags.
 */
package co.valmera.app.ui.tutor.feemanagement.recordpayment;

import co.valmera.app.ui.base.MvpView;

public interface RecordPaymentMvpView extends MvpView {

    void onPaymentRecorded(boolean isSendSMS, boolean isSendInvoice);

    void trackPaymentRecorded();
}
