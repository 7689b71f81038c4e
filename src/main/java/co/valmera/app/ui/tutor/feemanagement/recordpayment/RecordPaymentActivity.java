/*
 * Screen for recording a payment against one fee transaction passed in the launch intent. onCreate
 * binds views, injects and attaches the presenter, then hands it the transaction and a receipt
 * date of now; the views then read amounts, dates and remarks back from the presenter. User
 * choices (payment mode, receipt date, notes, two checkboxes) are written into the presenter or
 * its transaction, and Done asks it to record the payment. The presenter answers through
 * onPaymentRecorded, which logs analytics and finishes with RESULT_OK, so the presenter must be
 * attached before any view method touches it.
 */
package co.valmera.app.ui.tutor.feemanagement.recordpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.custom.NoDefaultSpinner;
import co.valmera.app.data.analytics.FeeManagementAnalytics;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppHelper.PaymentMode;
import co.valmera.app.utils.AppHelper.TaxMode;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class RecordPaymentActivity extends BaseActivity implements RecordPaymentMvpView {

    /**
     * Filled by the members injector during setUpInjection; every method below reads screen state
     * through it, so nothing may use it before injection.
     */
    @Inject
    RecordPaymentMvpPresenter<RecordPaymentMvpView> presenter;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.tv_due_date)
    TextView tv_due_date;

    @BindView(R.id.et_notes)
    EditText et_notes;

    @BindView(R.id.tv_select_payment_mode)
    TextView tv_select_payment_mode;

    @BindView(R.id.spinner_payment_mode)
    NoDefaultSpinner spinner_payment_mode;

    @BindView(R.id.tv_receipt_date)
    TextView tv_receipt_date;

    @BindView(R.id.cb_send_sms_payment_mode)
    CheckBox cb_send_sms_payment_mode;

    /**
     * Bound to the invoice-receipt checkbox; its state becomes the transaction's send-invoice
     * flag, not an SMS flag.
     */
    @BindView(R.id.cb_send_invoice_receipt)
    CheckBox cb_send_sms_receipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_payment);

        // Must follow setContentView, since the view binding inside needs the inflated layout, and
        // must precede every presenter call below.
        setUpInjection();

        // Without the transaction extra there is nothing to record, so the screen shows a toast
        // and closes; the return keeps the presenter from receiving a null transaction.
        if (getIntent() == null || getIntent().getParcelableExtra("param_fee_transaction") == null) {
            showToast("Error recording payment !!\nTry again.");
            finish();
            return;
        }

        presenter.setFeeTransaction(getIntent().getParcelableExtra("param_fee_transaction"));
        // The receipt date defaults to the current moment; the date picker later edits this same
        // Calendar in place.
        presenter.setReceiptDate(Calendar.getInstance());

        setUpViews();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // No view model is supplied; the screen's state lives in the presenter.
        return null;
    }

    private void setUpInjection() {
        // The unbinder goes to the base class so the bindings can be released later; onAttach
        // links this view so presenter callbacks such as showProgress reach it.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    private void setUpViews() {
        setUpToolbar();
        // A tax value of -1 skips filling the details and spinner here, and they are then filled
        // only when onRequestStart is invoked; the tax value matters because getAmountText adds
        // tax to the amount.
        if (presenter.getTaxValue() != -1f)
            onRequestStart();
    }

    @Override
    public void onRequestStart() {
        populateFeeDetails();
        setUpPaymentModeSpinner();
    }

    @Override
    public void onRequestEnd() {
        // Closes the screen without setting a result.
        finish();
    }

    private void populateFeeDetails() {
        tv_total_amount.setText(getAmountText());
        // The due date arrives in the format named by the date_format_Z_gmt string and is shown as
        // day, full month name and year.
        tv_due_date.setText(DateUtils2.convertDateFormat(presenter.getFeeTransaction().getDueDate(), getString(R.string.date_format_Z_gmt), "dd MMMM yyyy"));

        // Existing remarks prefill the notes box; empty or null remarks leave it as laid out.
        if (!TextUtils.isEmpty(presenter.getFeeTransaction().getRemarks()))
            et_notes.setText(presenter.getFeeTransaction().getRemarks());

        updateReceiptDateText();
    }

    private void setUpPaymentModeSpinner() {
        final ArrayList<String> paymentModeNames = getPaymentModeNames();

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, paymentModeNames);
        spinner_payment_mode.setAdapter(spinnerArrayAdapter);
        spinner_payment_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a mode drops focus from the notes box and hides the keyboard.
                clearNotesFocus();
                // The position indexes the same list given to the adapter, so the name maps back
                // to its PaymentMode; the label then shows the name read back from the presenter.
                presenter.setPaymentMode(PaymentMode.valueOfName(paymentModeNames.get(position)));
                tv_select_payment_mode.setText(presenter.getPaymentMode().getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The order here fixes the spinner order: position 0 is CASH and position 4 is OTHERS.
     */
    private ArrayList<String> getPaymentModeNames() {
        ArrayList<String> paymentModeNames = new ArrayList<>();

        paymentModeNames.add(PaymentMode.CASH.getName());
        paymentModeNames.add(PaymentMode.CARD.getName());
        paymentModeNames.add(PaymentMode.CHEQUE.getName());
        paymentModeNames.add(PaymentMode.DD.getName());
        paymentModeNames.add(PaymentMode.OTHERS.getName());

        return paymentModeNames;
    }

    private void updateReceiptDateText() {
        tv_receipt_date.setText(DateUtils2.formatDate(presenter.getReceiptDate().getTime(), "dd MMMM yyyy"));
    }

    private void clearNotesFocus() {
        et_notes.clearFocus();
        hideKeyboard();
    }

    @OnClick(R.id.tv_receipt_date)
    public void onReceiptDateChangeClicked() {
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        // The picker opens on the current receipt date; the month is zero-based, as in Calendar.
        datePicker.setDate(presenter.getReceiptDate().get(Calendar.YEAR), presenter.getReceiptDate().get(Calendar.MONTH), presenter.getReceiptDate().get(Calendar.DAY_OF_MONTH));
        // A minimum of 0 ms since the epoch leaves past dates open; no maximum is set here.
        datePicker.setMinDate(0L);
        datePicker.setDateSetListener((year, month, day) -> onReceiptDateSet(year, month, day));
        datePicker.show(getSupportFragmentManager(), DatePickerDialogFragment.TAG);
    }

    private void onReceiptDateSet(int year, int month, int day) {
        // Edits the presenter's Calendar directly, since getReceiptDate returns the field itself;
        // the time of day stays as it was when the Calendar was created.
        presenter.getReceiptDate().set(Calendar.YEAR, year);
        presenter.getReceiptDate().set(Calendar.MONTH, month);
        presenter.getReceiptDate().set(Calendar.DATE, day);

        updateReceiptDateText();
    }

    @OnClick(R.id.tv_select_payment_mode)
    public void onShowSpinnerClicked() {
        // The text view is the visible trigger; performClick opens the spinner's dropdown.
        spinner_payment_mode.performClick();
    }

    private String getAmountText() {
        // For fees that exclude tax, the total adds the tax percentage to the discounted amount:
        // 1000 at tax 18 gives 180 tax and shows 1180.00 after the rupee symbol. Other tax types
        // show the discounted amount as is. Locale.ENGLISH keeps a dot as the decimal separator.
        if (presenter.getFeeTransaction().getTaxType() == TaxMode.FEES_EXCLUDING_TAX.getValue()) {
            double taxValue = presenter.getTaxValue();
            double taxAmount = taxValue * presenter.getFeeTransaction().getDiscountedAmount() / 100;
            double totalAmount = presenter.getFeeTransaction().getDiscountedAmount() + taxAmount;
            return String.format(Locale.ENGLISH, getString(R.string.rupee_symbol) + "%.2f", totalAmount);
        } else {
            return String.format(Locale.ENGLISH, getString(R.string.rupee_symbol) + "%.2f", presenter.getFeeTransaction().getDiscountedAmount());
        }
    }

    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        // Blank notes are sent as null remarks rather than an empty string.
        if (!TextUtils.isEmpty(et_notes.getText()))
            presenter.setRemarks(String.valueOf(et_notes.getText()));
        else
            presenter.setRemarks(null);

        // Checkbox states are stored on the transaction before recordPayment because the request
        // body and the success callback both read them from there.
        presenter.getFeeTransaction().setSendSMS(cb_send_sms_payment_mode.isChecked());
        presenter.getFeeTransaction().setSendInvoice(cb_send_sms_receipt.isChecked());
        presenter.recordPayment(presenter.getCaretakerTutorId());
    }

    @Override
    public void onPaymentRecorded(boolean isSendSMS, boolean isSendInvoice) {
        // The SMS pair and the invoice pair are chosen independently, so each recorded payment
        // logs two events to each of the two loggers.
        if (isSendSMS) {
            AppHelper.logIntercomEvent("Payment recorded SMS");
            AppHelper.pushAnalyticsEvent(this, "Payment recorded SMS");
        } else {
            AppHelper.logIntercomEvent("Payment recorded Non SMS");
            AppHelper.pushAnalyticsEvent(this, "Payment recorded Non SMS");
        }

        if (isSendInvoice) {
            AppHelper.logIntercomEvent("Payment record invoice");
            AppHelper.pushAnalyticsEvent(this, "Payment record invoice");
        } else {
            AppHelper.logIntercomEvent("Payment record non invoice");
            AppHelper.pushAnalyticsEvent(this, "Payment record non invoice");
        }

        // RESULT_OK with an empty Intent tells the caller that a payment was recorded; no data
        // comes back.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // The title is fixed text; the up arrow is handled in onOptionsItemSelected by closing the
        // screen.
        getSupportActionBar().setTitle("Record Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void trackPaymentRecorded() {
        // Called by the presenter on success, before onPaymentRecorded.
        FeeManagementAnalytics.INSTANCE.trackFeePaymentRecorded(this);
        AppHelper.logIntercomEvent("Fee Payment Recorded");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
