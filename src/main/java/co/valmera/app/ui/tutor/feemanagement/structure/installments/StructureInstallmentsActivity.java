/*
 * Shows a fee structure's instalments with a running total, lets each one be edited in a child
 * screen, and sends the whole structure to the server. The structure comes from the launching
 * intent and stays in feeStructure. The adapter holds the instalment rows and computes their sum,
 * so updateTotal must run after every change made through it. An edit goes out under request code
 * 70 and comes back by index. Save is blocked until the sum matches the fee; the structure is then
 * posted as JSON on the io scheduler, and the answer is handled on the ui scheduler.
 */
package co.valmera.app.ui.tutor.feemanagement.structure.installments;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.payments.structure.FeeStructure;
import co.valmera.app.data.model.payments.structure.FeeStructurePostModel;
import co.valmera.app.data.model.payments.structure.StructureInstalment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.rx.SchedulerProvider;
import co.valmera.aryains.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The instalments of a fee structure built by FeeStructureActivity (request 69): each can be
 * edited in EditInstallmentActivity, and Save creates the structure, or updates it when
 * PARAM_IS_UPDATING, then returns it under "param_fee_structure" with RESULT_OK.
 */
public class StructureInstallmentsActivity extends BaseActivity implements StructureInstallmentAdapter.InstallmentEditListener {

    @Inject
    public DataManager dataManager;

    @Inject
    public SchedulerProvider schedulerProvider;

    @Inject
    public CompositeDisposable compositeDisposable;

    /**
     * Read once from the intent. The same object is serialised as the request body on save, and it
     * is returned as the result whenever the server sends no structure back.
     */
    private FeeStructure feeStructure;
    /**
     * The tax rate from the caller, 0 when the extra is missing. It is passed both to the adapter
     * and to every edit screen.
     */
    private float taxValue;
    /**
     * isUpdating chooses the update call over create and picks the success message; isAutoChanged
     * is only copied into the request body.
     */
    private boolean isUpdating, isAutoChanged;
    private StructureInstallmentAdapter adapter;
    private TextView tvTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure_installments);
        getActivityComponent().inject(this);

        // Without a structure nothing can be shown, so the screen closes at once; the return keeps
        // the rest of onCreate from running on null.
        feeStructure = getIntent().getParcelableExtra("param_fee_structure");
        if (feeStructure == null) {
            showToast("Error displaying data!!");
            finish();
            return;
        }
        taxValue = getIntent().getFloatExtra("PARAM_TAX_VALUE", 0f);
        isUpdating = getIntent().getBooleanExtra("PARAM_IS_UPDATING", false);
        isAutoChanged = getIntent().getBooleanExtra("PARAM_IS_AUTO_CHANGED", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(feeStructure.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTotalAmount = findViewById(R.id.tv_total_amount);
        RecyclerView rvInstallments = findViewById(R.id.rv_installments);
        rvInstallments.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself is the InstallmentEditListener, so row taps come back as
        // onInstallmentEdit calls.
        adapter = new StructureInstallmentAdapter(feeStructure.getInstalments(), this, feeStructure.getTaxType(), taxValue, this,
                feeStructure.getEzEMIAllowed());
        rvInstallments.setAdapter(adapter);
        findViewById(R.id.btn_save).setOnClickListener(v -> saveStructure());
        // Shows the starting total before any edit happens.
        updateTotal();
    }

    /**
     * The English locale keeps the decimal point a dot on every device; for example, rows of 4000
     * and 6000 against a 12000 fee show "Total 10000.00 of 12000.00".
     */
    private void updateTotal() {
        tvTotalAmount.setText(String.format(Locale.ENGLISH, "Total %.2f of %.2f", adapter.getTotalAmount(), feeStructure.getAmount()));
    }

    @Override
    public void onInstallmentEdit(StructureInstalment installment, int index, int ezCredAllowed) {
        // Request code 70 matches the check in onActivityResult. The index is sent out and must
        // come back unchanged, because it tells the adapter which row to replace.
        startActivityForResult(new Intent(this, EditInstallmentActivity.class)
                .putExtra("PARAM_INDEX", index)
                .putExtra("PARAM_INSTALLMENT", installment)
                .putExtra("PARAM_TAX_TYPE", feeStructure.getTaxType())
                .putExtra("PARAM_TAX_VALUE", taxValue)
                .putExtra("PARAM_EZ_EMI_ALLOWED", ezCredAllowed), 70);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit that returns data changes the list; a cancel leaves it as it was.
        // A missing index arrives as -1 and is passed on as is.
        if (requestCode == 70 && resultCode == RESULT_OK && data != null) {
            adapter.updateInstallment(data.getIntExtra("PARAM_INDEX", -1), data.getParcelableExtra("PARAM_INSTALLMENT"));
            updateTotal();
        }
    }

    /**
     * The instalments must add up to the structure's amount before it is sent.
     */
    private void saveStructure() {
        // The 0.01 tolerance absorbs float rounding: a sum of 9999.995 against 10000 passes, while
        // 9999.98 is rejected.
        if (Math.abs(adapter.getTotalAmount() - feeStructure.getAmount()) > 0.01) {
            showSnackbar("Instalments must add up to the fee amount !!");
            return;
        }
        // Converting to a JSON tree, rather than sending the object, lets isAutoChanged be added
        // beside the structure's own fields.
        JsonObject body = new Gson().toJsonTree(feeStructure).getAsJsonObject();
        body.addProperty("isAutoChanged", isAutoChanged);
        // -1 means there is no caretaker tutor and is sent as null; any other id is read a second
        // time and boxed.
        Integer tutorId = dataManager.getCaretakerTutorId() == -1 ? null : dataManager.getCaretakerTutorId();
        showProgress();
        // Both branches send the same body and only the endpoint and success handler differ.
        // Adding the subscription to compositeDisposable lets onDestroy cancel a pending save.
        if (isUpdating)
            compositeDisposable.add(dataManager.updateFeeStructure(dataManager.getAccessToken(), body, tutorId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(this::onStructureUpdated, this::onSaveError));
        else
            compositeDisposable.add(dataManager.createFeeStructure(dataManager.getAccessToken(), body, tutorId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(this::onStructureCreated, this::onSaveError));
    }

    private void onStructureCreated(FeeStructurePostModel response) {
        hideProgress();
        // The structure from the server's answer is preferred; when the answer carries none, the
        // local copy that was sent is returned.
        finishWith(response.getFeeStructure() != null ? response.getFeeStructure() : feeStructure);
    }

    /**
     * The update answer carries no structure, so the local one, exactly as sent, becomes the
     * result.
     */
    private void onStructureUpdated(BaseResponseModel response) {
        hideProgress();
        finishWith(feeStructure);
    }

    /**
     * The screen stays open and keeps all edits, so the user can press Save again.
     */
    private void onSaveError(Throwable throwable) {
        hideProgress();
        showSnackbar("Could not save the structure !!");
    }

    /**
     * Both success paths end here, and the caller gets the structure back under the same key it
     * used to send it.
     */
    private void finishWith(FeeStructure structure) {
        showToast(isUpdating ? "Structure updated successfully !!" : "Structure created successfully !!");
        setResult(RESULT_OK, new Intent().putExtra("param_fee_structure", structure));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without setting a result, so the caller sees a cancel and the
        // edits are dropped.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clearing cancels a save still in flight, so its handlers do not run on a destroyed
        // screen.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // There is no view model; the screen calls dataManager directly.
        return null;
    }
}
