/*
 * Sums the chosen instalments with tax, shows one line for each and a pay button, then sends the
 * total to CommonOnlinePayActivity under request code 6009. When that screen returns RESULT_OK
 * with a payment id, settle posts every instalment id with that id through
 * DataManager.payStudentFees. The button and settle both read the transactions list and the total
 * that onCreate fills, so a missing or empty list ends the screen before either can run.
 */
package co.valmera.app.ui.student.payfee;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.payments.transactions.FeeTransaction;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * A student or parent pays fee instalments ("PARAM_TRANSACTIONS", from the Unpaid and Upcoming
 * tabs) online: the total, with tax, goes through CommonOnlinePayActivity, and the payment id
 * it returns settles the instalments. Finishes with RESULT_OK once they are paid.
 */
public class PayFeeActivity extends BaseActivity {

    @Inject
    public DataManager dataManager;

    @Inject
    public SchedulerProvider schedulerProvider;

    @Inject
    public CompositeDisposable compositeDisposable;

    /**
     * The first instalment alone supplies the fee record id sent to the payment screen and the
     * student id used by settle.
     */
    private ArrayList<FeeTransaction> transactions;
    /**
     * A field rather than a local because it is summed in the loop and then read by the pay
     * button's lambda.
     */
    private double total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fee);
        getActivityComponent().inject(this);
        transactions = getIntent().getParcelableArrayListExtra("PARAM_TRANSACTIONS");
        // Null and empty both end the screen here, so later code may call transactions.get(0)
        // without a check.
        if (transactions == null || transactions.isEmpty()) {
            showToast("Error loading!! Try again");
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pay Fees");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StringBuilder lines = new StringBuilder();
        for (FeeTransaction transaction : transactions) {
            // Each instalment's own tax type and value apply to its discounted amount, so
            // instalments taxed differently still sum correctly; 1000.00 and 500.50 after tax give
            // a total of 1500.50.
            double amount = DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(), transaction.getTaxValue());
            total += amount;
            // Locale.ENGLISH keeps a dot as the decimal separator on any device; trim drops the
            // last line's trailing newline.
            lines.append(String.format(Locale.ENGLISH, "%s Installment - %d: %s%.2f\n", transaction.getTransactionName(),
                    transaction.getInstalmentNumber(), getString(R.string.rupee_symbol), amount));
        }
        ((TextView) findViewById(R.id.tv_fee_lines)).setText(lines.toString().trim());
        TextView tvPay = findViewById(R.id.tv_pay);
        tvPay.setText(String.format(Locale.ENGLISH, "PAY %s%.2f", getString(R.string.rupee_symbol), total));
        // The amount leaves as a long in hundredths: 1500.50 becomes 150050, and rounding absorbs
        // floating-point error from the multiplication. Request code 6009 must match
        // onActivityResult.
        tvPay.setOnClickListener(v -> startActivityForResult(new Intent(this, CommonOnlinePayActivity.class)
                .putExtra("PARAM_AMOUNT", Math.round(total * 100))
                .putExtra("PARAM_ID", String.valueOf(transactions.get(0).getUserFeeId()))
                .putExtra("PARAM_ID_LABEL", "feeRecordId"), 6009));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled payment or a missing Intent must not mark anything as
        // paid.
        if (requestCode == 6009 && resultCode == RESULT_OK && data != null)
            settle(data.getStringExtra("PARAM_RAZORPAY_ID"));
    }

    /**
     * One payment id settles every instalment in transactions in a single request.
     */
    private void settle(String paymentId) {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (FeeTransaction transaction : transactions)
            ids.add(transaction.getId());
        body.add("instalmentIds", ids);
        body.addProperty("paymentId", paymentId);
        // studentId stays null when the first instalment has no student, and the call is still
        // sent.
        Integer studentId = transactions.get(0).getStudent() != null ? transactions.get(0).getStudent().getStudentId() : null;
        showProgress();
        // The request runs on the io scheduler and its callbacks on the ui scheduler, where views
        // and finish() may be touched.
        compositeDisposable.add(dataManager.payStudentFees(dataManager.getAccessToken(), studentId, body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    hideProgress();
                    showToast("Fees paid successfully !!");
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    hideProgress();
                    // The screen stays open on failure, because the payment has already gone
                    // through.
                    showSnackbar("Payment received, but the fees could not be updated. Contact your institute.");
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // clear disposes a pending settle request so its callbacks cannot reach this finished
        // activity.
        if (compositeDisposable != null)
            compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
