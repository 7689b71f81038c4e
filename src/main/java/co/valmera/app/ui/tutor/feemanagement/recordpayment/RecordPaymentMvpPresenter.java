/*
 * Presenter contract for the record-payment screen: the view sets the fee transaction, payment
 * mode, receipt date and remarks through it, then calls recordPayment with a caretaker tutor id,
 * where -1 means none.
 */
package co.valmera.app.ui.tutor.feemanagement.recordpayment;

import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.utils.AppHelper.PaymentMode;

import java.util.Calendar;

public interface RecordPaymentMvpPresenter<V extends RecordPaymentMvpView> extends MvpPresenter<V> {

    FeeTransaction getFeeTransaction();

    void setFeeTransaction(FeeTransaction feeTransaction);

    PaymentMode getPaymentMode();

    void setPaymentMode(PaymentMode paymentMode);

    Calendar getReceiptDate();

    void setReceiptDate(Calendar receiptDate);

    void setRemarks(String remarks);

    void recordPayment(int caretakerTutorId);
}
