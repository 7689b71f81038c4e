/*
 * Edits a fee record's instalments in one ArrayList that the record, the presenter and the adapter
 * all share, so adds, edits and removals made here are what the presenter saves. A new record is
 * shown at once and saved with createFeeRecord; an existing one is fetched first and saved with
 * updateFeeRecord, and the presenter answers through the view methods. Adding or editing a single
 * instalment happens in AddEditInstallmentActivity under request code 3630, and each change
 * redraws the list and recomputes the totals.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.addedit.AddEditInstallmentActivity;
import co.valmera.app.ui.tutor.feemanagement.models.FeeRecordDetailsModel;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

/**
 * A fee record's instalments. Opened with "param_fee_record": a record with id -1, built by
 * FeeRecordActivity, is created here for the selected students; any other id is fetched, shown,
 * and can be edited (instalments added, changed or removed) or deleted. Finishes with RESULT_OK
 * once the record is created, updated or deleted.
 */
public class PaymentsInstallmentsActivity extends BaseActivity implements InstalmentsMvpView,
        PaymentsInstallmentsAdapter.ItemActionListener {

    @Inject
    PaymentsInstallmentsPresenter<InstalmentsMvpView> presenter;

    private TextView tvRecordName, tvTotalPaid, tvTotalDue, tvSave, tvDeleteRecord, tvAddInstalment;
    private RecyclerView rvInstalments;
    private final ArrayList<FeeRecordInstalment> instalments = new ArrayList<>();
    private PaymentsInstallmentsAdapter adapter;
    private boolean isNewRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_installments);
        getActivityComponent().inject(this);
        presenter.onAttach(this);

        // Without a record nothing can be shown, so the screen closes before any view is bound.
        FeeRecord feeRecord = getIntent().getParcelableExtra("param_fee_record");
        if (feeRecord == null) {
            showToast("Error !!");
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Instalments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvRecordName = findViewById(R.id.tv_record_name);
        tvTotalPaid = findViewById(R.id.tv_total_paid);
        tvTotalDue = findViewById(R.id.tv_total_due);
        tvSave = findViewById(R.id.tv_save);
        tvDeleteRecord = findViewById(R.id.tv_delete_record);
        tvAddInstalment = findViewById(R.id.tv_add_instalment);
        rvInstalments = findViewById(R.id.rv_instalments);
        rvInstalments.setLayoutManager(new LinearLayoutManager(this));

        // Id -1 marks a record not yet on the server, which may cover several students.
        isNewRecord = feeRecord.getId() == -1;
        presenter.setFeeRecord(feeRecord);
        presenter.setMultiStudent(isNewRecord);
        tvSave.setText(isNewRecord ? "CREATE RECORD" : "SAVE");
        tvSave.setOnClickListener(v -> onSaveClicked());
        tvDeleteRecord.setVisibility(isNewRecord ? View.GONE : View.VISIBLE);
        tvDeleteRecord.setOnClickListener(v -> confirmDelete());
        tvAddInstalment.setOnClickListener(v -> openInstalment(null, -1));

        // An existing record is not drawn here; the screen waits for fetchFeeRecord to answer.
        if (isNewRecord)
            showFeeRecord();
        else
            presenter.fetchFeeRecord(presenter.getCaretakerTutorId());
    }

    @Override
    public void showFeeRecord() {
        FeeRecord feeRecord = presenter.getFeeRecord();
        // The local list is refilled in place and then handed to both presenter and record, so
        // from here on all three point at it.
        instalments.clear();
        if (feeRecord.getInstalments() != null)
            instalments.addAll(feeRecord.getInstalments());
        presenter.setInstalments(instalments);
        feeRecord.setInstalments(instalments);
        // A fresh adapter is made on each call and takes the record's tax type, the presenter's
        // tax value and whether any discount applies.
        adapter = new PaymentsInstallmentsAdapter(this, instalments, feeRecord.getTaxType(), presenter.getTaxValue(), feeRecord.getDiscount() > 0);
        adapter.setActionListener(this);
        rvInstalments.setAdapter(adapter);
        tvRecordName.setText(String.format(Locale.ENGLISH, "%s - %s", presenter.getStudentNames(), feeRecord.getName()));
        updateTotals();
    }

    private void updateTotals() {
        // Sums the paid instalments (isPaid equal to TriState YES) and adds the presenter's unpaid
        // amount: paid instalments of 500 and 300 with 200 unpaid give the record a discounted
        // amount of 1000.
        double total = 0;
        for (FeeRecordInstalment instalment : instalments)
            if (instalment.getIsPaid() == AppHelper.TriState.YES.getValue())
                total += instalment.getDiscountedAmount();
        presenter.getFeeRecord().setDiscountedAmount(total + presenter.getUnpaidAmount());
        String rupee = getString(R.string.rupee_symbol);
        // The figures shown come from the presenter's totals, not from the sum just made.
        tvTotalPaid.setText(String.format(Locale.ENGLISH, "Paid: %s%.2f", rupee, presenter.getTotalPaid()));
        tvTotalDue.setText(String.format(Locale.ENGLISH, "Due: %s%.2f", rupee, presenter.getTotalDue()));
    }

    private void onSaveClicked() {
        // A record needs at least one instalment before it is sent.
        if (instalments.isEmpty()) {
            showSnackbar("Add at least one instalment !!");
            return;
        }
        if (isNewRecord)
            presenter.createFeeRecord(presenter.getCaretakerTutorId());
        else
            presenter.updateFeeRecord(presenter.getCaretakerTutorId());
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setTitle("Delete record")
                .setMessage("Delete this payment record?")
                .setPositiveButton("DELETE", (dialog, which) -> presenter.deleteFeeRecord(presenter.getCaretakerTutorId()))
                .setNegativeButton("CANCEL", null)
                .show();
    }

    private void openInstalment(FeeRecordInstalment instalment, int position) {
        FeeRecord feeRecord = presenter.getFeeRecord();
        // The editor gets the record's tax mode and tax value, its date of joining and whether
        // EzCred EMI is active.
        Intent intent = new Intent(this, AddEditInstallmentActivity.class)
                .putExtra("param_tax_type", AppHelper.TaxMode.valueOfTax(feeRecord.getTaxType()))
                .putExtra("param_tax_amount", presenter.getTaxValue())
                .putExtra("param_fee_record_doj", feeRecord.getDateOfJoining())
                .putExtra("PARAM_IS_EZ_EMI_AVAILABLE", feeRecord.getEzEMIActive());
        // Only an edit sends the instalment and its position; an add sends neither, and for it
        // openInstalment is called with null and -1.
        if (instalment != null)
            intent.putExtra("param_instalment", instalment).putExtra("param_list_pos", position);
        startActivityForResult(intent, 3630);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null adapter means the record has not been drawn yet, so there is no list to change.
        if (requestCode != 3630 || data == null || adapter == null)
            return;
        FeeRecordInstalment instalment = data.getParcelableExtra("param_instalment");
        // Result code 3630 appends a new instalment and 3631 replaces the one at the returned
        // position (0 if none came back); any other code changes nothing but still redraws.
        if (resultCode == 3630)
            instalments.add(instalment);
        else if (resultCode == 3631)
            instalments.set(data.getIntExtra("param_list_pos", 0), instalment);
        adapter.notifyDataSetChanged();
        updateTotals();
    }

    @Override
    public void onEdit(int position, FeeRecordInstalment feeRecordInstalment) {
        openInstalment(feeRecordInstalment, position);
    }

    @Override
    public void onDelete(int position, FeeRecordInstalment feeRecordInstalment) {
        // Removed from the shared list, so the presenter sees the removal when the record is
        // saved.
        instalments.remove(position);
        adapter.notifyDataSetChanged();
        updateTotals();
    }

    @Override
    public void onDownload(int position, FeeRecordInstalment feeRecordInstalment) {
        // Without a receipt link only a message is shown; otherwise the link goes to
        // DownloadPaymentReceiptService inside a bundle under param_bundle.
        if (TextUtils.isEmpty(feeRecordInstalment.getReceiptUrl())) {
            showSnackbar("Receipt not available currently !!");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("param_download_url", feeRecordInstalment.getReceiptUrl());
        startService(new Intent(this, DownloadPaymentReceiptService.class).putExtra("param_bundle", bundle));
        showToast("Receipt is being downloaded!!\nCheck notification");
    }

    @Override
    public void onRemarks(String remarks) {
        new AlertDialog.Builder(this).setTitle("Notes").setMessage(remarks).setPositiveButton("OK", null).show();
    }

    /**
     * The server sent back the record it made (one student): the screen goes on to show that
     * record, and the caller hears RESULT_OK when it closes.
     */
    @Override
    public void showFeeRecordDetails(FeeRecordDetailsModel details) {
        setResult(RESULT_OK);
        isNewRecord = false;
        // The new id is set before fetchFeeRecord so that the fetch asks for the record just made.
        presenter.getFeeRecord().setId(details.getId());
        presenter.setMultiStudent(false);
        tvSave.setText("SAVE");
        tvDeleteRecord.setVisibility(View.VISIBLE);
        presenter.fetchFeeRecord(presenter.getCaretakerTutorId());
    }

    @Override
    public void clearForm() {
        // The cleared list is the shared one, so the record and the presenter lose their
        // instalments too.
        instalments.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void closeScreen() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showRecordDeleted() {
        // Only sets the result; the screen stays open until the presenter or the user closes it.
        setResult(RESULT_OK);
    }

    @Override
    public void showFetchError() {
        // Save, delete and add are turned off so that nothing runs against a record that never
        // loaded.
        tvRecordName.setText("Could not load the record");
        tvSave.setEnabled(false);
        tvDeleteRecord.setEnabled(false);
        tvAddInstalment.setEnabled(false);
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
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
