/*
 * Holds the state of one record-payment screen and sends it to the server. The activity sets the
 * fee transaction, payment mode, receipt date and remarks; recordPayment then builds a JSON body
 * from all of them, so each must be set first. The call runs on the IO scheduler and its result
 * arrives on the UI scheduler. The view hears back through trackPaymentRecorded and
 * onPaymentRecorded, or through the base error handler, which can call retryApiCall with the same
 * caretaker id.
 */
package co.valmera.app.ui.tutor.feemanagement.recordpayment;

import android.os.Bundle;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.AppHelper.PaymentMode;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;

import javax.inject.Inject;

public class RecordPaymentPresenter<V extends RecordPaymentMvpView> extends BasePresenter<V> implements RecordPaymentMvpPresenter<V> {

    /**
     * Screen state shared with the activity through the getters; receiptDate is handed out as the
     * same Calendar, so callers may change it in place.
     */
    private PaymentMode paymentMode;
    private Calendar receiptDate;
    private FeeTransaction feeTransaction;
    private String remarks;

    @Inject
    public RecordPaymentPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public FeeTransaction getFeeTransaction() {
        return feeTransaction;
    }

    @Override
    public void setFeeTransaction(FeeTransaction feeTransaction) {
        this.feeTransaction = feeTransaction;
    }

    @Override
    public PaymentMode getPaymentMode() {
        return paymentMode;
    }

    @Override
    public void setPaymentMode(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public Calendar getReceiptDate() {
        return receiptDate;
    }

    @Override
    public void setReceiptDate(Calendar receiptDate) {
        this.receiptDate = receiptDate;
    }

    @Override
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public void recordPayment(final int caretakerTutorId) {
        // Progress is shown before subscribing, and both callbacks hide it.
        getMvpView().showProgress();
        // -1 means no caretaker tutor id is sent
        getCompositeDisposable().add(getDataManager().recordFeePayment(getDataManager().getAccessToken(), buildRecordPaymentRequest(),
                caretakerTutorId == -1 ? null : caretakerTutorId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> onRecordPaymentSuccess(baseResponseModel),
                        throwable -> onRecordPaymentError(caretakerTutorId, throwable)));
    }

    /**
     * Skips all view work if the view detached while the request was running.
     */
    private void onRecordPaymentSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();
        getMvpView().trackPaymentRecorded();
        // Notify the listener
        getMvpView().onPaymentRecorded(feeTransaction.getSendSMS(), feeTransaction.getSendInvoice());
    }

    /**
     * The caretaker id goes into a bundle with the tag, so a retry from handleApiError resends the
     * same request.
     */
    private void onRecordPaymentError(int caretakerTutorId, Throwable throwable) throws Exception {
        if (!isViewAttached())
            return;

        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("CARETAKER_TUTOR_ID", caretakerTutorId);
        handleApiError((RetrofitException) throwable, bundle, "Record_Payment_API");
    }

    /**
     * Reads every field at call time: instalmentId and recordId from the transaction, the mode's
     * value, the receipt date as a four-digit year, month and day joined by dashes, remarks
     * (stored as JSON null when null), and the two send flags as 1 or 0.
     */
    private JsonObject buildRecordPaymentRequest() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("instalmentId", feeTransaction.getId());
        jsonObject.addProperty("recordId", feeTransaction.getUserFeeId());
        jsonObject.addProperty("paymentMode", paymentMode.getValue());
        jsonObject.addProperty("receiptDate", DateUtils2.formatDate(receiptDate.getTime(), "yyyy-MM-dd"));
        jsonObject.addProperty("remarks", remarks);
        jsonObject.addProperty("sendSMS", feeTransaction.getSendSMS() ? 1 : 0);
        jsonObject.addProperty("sendInvoice", feeTransaction.getSendInvoice() ? 1 : 0);

        return jsonObject;
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        // Only the record-payment tag triggers a retry; other tags are ignored.
        if (tag.equals("Record_Payment_API"))
            recordPayment(bundle.getInt("CARETAKER_TUTOR_ID"));
    }
}
