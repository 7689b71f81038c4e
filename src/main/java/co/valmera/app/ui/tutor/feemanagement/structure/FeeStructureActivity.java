/*
 * Screen for creating or editing a fee structure: a name, an amount, a tax mode, a number of
 * instalments, batches, an auto-structure flag and an optional EzCred EMI opt-in. An incoming
 * FeeStructure extra switches it to edit mode and pre-fills the fields. The presenter supplies the
 * tax rate, batches and fee settings through the view callbacks. The create button validates the
 * input, builds a new FeeStructure with its instalment split and hands it to
 * StructureInstallmentsActivity. A successful result from that screen is passed back to this
 * screen's caller, and this screen then closes.
 */
package co.valmera.app.ui.tutor.feemanagement.structure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import co.valmera.app.data.analytics.AnalyticsTracker3;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.batch.list.GetBatchesModel;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.data.model.payments.structure.FeeStructure;
import co.valmera.app.data.model.payments.structure.StructureInstalment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.common.utils.multiitemselector.SelectMultiItemActivity;
import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.installments.StructureInstallmentsActivity;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class FeeStructureActivity extends BaseActivity implements FeeStructureMvpView {

    /**
     * Set in buildFeeStructure to whether the auto-structure flag differs from the edited
     * structure's. It is sent to the instalments screen.
     */
    private boolean isAutoChanged = false;
    private BottomSheetDialog taxBottomSheet;
    /**
     * Stays null until onRequestStart copies it from the presenter. The total amount and the tax
     * sheet both wait for it.
     */
    private Float taxPercent;
    /**
     * The full batch list from the presenter or the selector screen, with selection flags. Null
     * means it has not been loaded yet, so the next click asks the presenter to load it.
     */
    private ArrayList<BatchBaseModel> batchesList;
    private co.valmera.app.utils.AppHelper.TaxMode selectedTaxType;
    private ArrayList<BatchBaseModel> selectedBatches;
    /**
     * Null when creating a new structure. Otherwise it holds the structure being edited, and its
     * id is reused for the structure that gets sent on.
     */
    private FeeStructure feeStructure;
    /**
     * Holds -1 until fee settings load. It is then sent back when turning EzCred on.
     */
    int feeSettingsId = -1;
    int orgEmiAllowed = co.valmera.app.utils.AppHelper.ToggleFlagsExtra.noCode;
    /**
     * Holds -1 until onFeeSettingsLoaded runs. Until then the EzCred amount and instalment checks,
     * and the EzCred opt-in flag, never apply.
     */
    int ezEmiAvailable = -1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_template_name)
    EditText et_template_name;
    @BindView(R.id.et_fee_amount)
    EditText et_fee_amount;
    @BindView(R.id.ll_tax_option)
    View ll_tax_option;
    @BindView(R.id.tv_tax_option)
    TextView tv_tax_option;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.et_num_installments)
    EditText et_num_installments;
    @BindView(R.id.tv_installment_number_label)
    TextView tv_installment_number_label;
    @BindView(R.id.spinner_installment_number)
    Spinner spinner_installment_number;
    @BindView(R.id.ll_batches)
    View ll_batches;
    @BindView(R.id.tv_batches)
    TextView tv_batches;
    @BindView(R.id.sw_auto_fee_structure)
    SwitchCompat sw_auto_fee_structure;
    @BindView(R.id.btn_create_installments)
    Button btn_create_installments;

    @Inject
    FeeStructureMvpPresenter<FeeStructureMvpView> presenter;

    @BindView(R.id.tvEzCreditLearnMore)
    TextView tvEzCreditLearnMore;
    @BindView(R.id.llEzCreditLearnMore)
    LinearLayout llEzCreditLearnMore;
    @BindView(R.id.llEzCreditContainer)
    LinearLayout llEzCreditContainer;
    @BindView(R.id.tvEzCredStatus)
    TextView tvEzCredStatus;
    @BindView(R.id.cbAllowEzCred)
    CheckBox cbAllowEzCred;
    @BindView(R.id.tvEmiSchemes)
    TextView tvEmiSchemes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_structure);
        // Edit mode depends only on the presence of this extra. initViews reads feeStructure
        // afterwards, so it must be set first.
        if (getIntent().hasExtra("param_fee_structure"))
            feeStructure = (FeeStructure) getIntent().getParcelableExtra("param_fee_structure");

        // Views are bound and the presenter is attached before initViews, because initViews calls
        // presenter.joinBatchNames.
        setUp();
        initViews();

        // When the presenter already has a tax value (anything but -1), the tax sheet is built
        // now. Otherwise taxPercent and the sheet stay unset until onRequestStart is called.
        if (presenter.getTaxValue() != -1)
            onRequestStart();
    }


    private void setUp() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Fee Structure");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.setSelectedTab(presenter.getPendingCount());
    }

    private void initViews() {
        setupToolbar();
        setupInstallmentSpinner();

        // In create mode the tax mode defaults to NO_TAX, which the tax sheet later pre-checks.
        if (feeStructure == null) {
            selectedTaxType = co.valmera.app.utils.AppHelper.TaxMode.NO_TAX;
            btn_create_installments.setText("Create Instalments");
            tv_batches.setText("Select batches");
            tv_installment_number_label.setVisibility(View.GONE);
            spinner_installment_number.setVisibility(View.GONE);
        } else {
            selectedTaxType = co.valmera.app.utils.AppHelper.TaxMode.valueOfTax(feeStructure.getTaxType());
            et_template_name.setText(feeStructure.getName());
            et_fee_amount.setText(String.valueOf(feeStructure.getAmount()));
            // The instalment count shown is the size of the existing instalment list.
            // onCreateInstallmentClicked compares it against the field to decide whether to reuse
            // those instalments.
            et_num_installments.setText(String.valueOf(feeStructure.getInstalments().size()));
            btn_create_installments.setText("View Instalments");
            sw_auto_fee_structure.setChecked(feeStructure.getAutoStructure() == co.valmera.app.utils.AppHelper.TriState.YES.getValue());

            selectedBatches = feeStructure.getBatchIds();

            if (selectedBatches == null) {
                tv_batches.setText("Select batches");
                tv_installment_number_label.setVisibility(View.GONE);
                spinner_installment_number.setVisibility(View.GONE);
            } else {
                tv_batches.setText(presenter.joinBatchNames(selectedBatches));
                tv_installment_number_label.setVisibility(View.GONE);
                spinner_installment_number.setVisibility(View.GONE);

                // Reverses the encoding in goToInstallments: a stored payment type of 1 selects
                // FIRST, and any other value selects LAST.
                spinner_installment_number.setSelection(feeStructure.getPaymentType() == 1 ? co.valmera.app.utils.AppHelper.InstallmentChoice.FIRST.getIndex() : co.valmera.app.utils.AppHelper.InstallmentChoice.LAST.getIndex());
            }
        }

        et_fee_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is recomputed on every edit. updateTotalAmount ignores the edit while
                // the tax rate is unknown or the text is not a number.
                updateTotalAmount(s.toString());
            }
        });

        et_num_installments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                // Clamps the field to the maximum from resources. The setText call fires this
                // watcher again with the maximum, which is no longer greater, so the clamp does
                // not loop.
                if (Integer.parseInt(s.toString()) > Integer.parseInt(getString(R.string.max_fee_installments))) {
                    et_num_installments.setText(getString(R.string.max_fee_installments));
                    showSnackbar("Max installments can be " + getString(R.string.max_fee_installments));
                }
            }
        });

        tvEmiSchemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker3.INSTANCE.trackEmiSchemesClicked(FeeStructureActivity.this, "structure");
                Intent intent = new Intent(FeeStructureActivity.this, EzCreditSchemesActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setEzCreditLearnMore(String ezEMIMsg) {
        // An empty or null message from the fee settings falls back to the fixed default text.
        if (TextUtils.isEmpty(ezEMIMsg)) {
            ezEMIMsg = "EZCred EMI allows you the flexibility of taking fees from your students upfront while they pay in easy instalments. Learn more";
        }
        tvEzCreditLearnMore.setText(ezEMIMsg);

        tvEzCreditLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text asks the presenter to show the status with a null argument.
                presenter.showStatus(null);
            }
        });
    }

    private void setupTaxBottomSheet() {
        taxBottomSheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_fee_tax, null);

        RadioGroup radio_group_tax_options = view.findViewById(R.id.radio_group_tax_options);
        RadioButton radio_btn_no_tax = view.findViewById(R.id.radio_btn_no_tax);
        RadioButton radio_btn_fee_excluding_tax = view.findViewById(R.id.radio_btn_fee_excluding_tax);
        RadioButton radio_btn_fee_including_tax = view.findViewById(R.id.radio_btn_fee_including_tax);

        // Each label gets the tax rate to one decimal place, for example 18.0%. Locale.ENGLISH
        // keeps the decimal point a dot.
        radio_btn_no_tax.setText(String.format(Locale.ENGLISH, "%s", radio_btn_no_tax.getText()));
        radio_btn_fee_excluding_tax.setText(String.format(Locale.ENGLISH, "%s (%.1f%%)", radio_btn_fee_excluding_tax.getText(), taxPercent));
        radio_btn_fee_including_tax.setText(String.format(Locale.ENGLISH, "%s (%.1f%%)", radio_btn_fee_including_tax.getText(), taxPercent));

        // The listener is attached before the initial radio button is checked. That initial check
        // therefore runs onTaxOptionChecked, which fills tv_tax_option and the total from the
        // current tax mode. The dismiss it makes is on a sheet that is not showing yet.
        radio_group_tax_options.setOnCheckedChangeListener((radioGroup, i) ->
                onTaxOptionChecked(radio_btn_no_tax, radio_btn_fee_excluding_tax, radio_btn_fee_including_tax, radioGroup, i));

        if (selectedTaxType == co.valmera.app.utils.AppHelper.TaxMode.NO_TAX)
            radio_btn_no_tax.setChecked(true);
        else if (selectedTaxType == co.valmera.app.utils.AppHelper.TaxMode.FEES_EXCLUDING_TAX)
            radio_btn_fee_excluding_tax.setChecked(true);
        else if (selectedTaxType == co.valmera.app.utils.AppHelper.TaxMode.FEES_INCLUDING_TAX)
            radio_btn_fee_including_tax.setChecked(true);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(view1 -> onTaxCancelClicked(view1));

        taxBottomSheet.setContentView(view);
    }

    /**
     * Copies the chosen button's label into the summary row and records the tax mode. It then
     * recomputes the total with the new mode and closes the sheet. A checked id matching none of
     * the three leaves the mode unchanged, but the total is still recomputed.
     */
    private void onTaxOptionChecked(RadioButton radio_btn_no_tax, RadioButton radio_btn_fee_excluding_tax, RadioButton radio_btn_fee_including_tax, RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_btn_fee_excluding_tax:
                tv_tax_option.setText(radio_btn_fee_excluding_tax.getText());
                selectedTaxType = co.valmera.app.utils.AppHelper.TaxMode.FEES_EXCLUDING_TAX;
                break;

            case R.id.radio_btn_fee_including_tax:
                tv_tax_option.setText(radio_btn_fee_including_tax.getText());
                selectedTaxType = co.valmera.app.utils.AppHelper.TaxMode.FEES_INCLUDING_TAX;
                break;

            case R.id.radio_btn_no_tax:
                tv_tax_option.setText(radio_btn_no_tax.getText());
                selectedTaxType = co.valmera.app.utils.AppHelper.TaxMode.NO_TAX;
                break;
        }
        updateTotalAmount(et_fee_amount.getText().toString());
        taxBottomSheet.dismiss();
    }

    private void onTaxCancelClicked(View view) {
        taxBottomSheet.dismiss();
    }

    /**
     * The spinner lists every InstallmentChoice value in declaration order. The setSelection calls
     * elsewhere rely on getIndex matching that order.
     */
    private void setupInstallmentSpinner() {
        ArrayAdapter<co.valmera.app.utils.AppHelper.InstallmentChoice> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, co.valmera.app.utils.AppHelper.InstallmentChoice.values());

        spinner_installment_number.setAdapter(adapter);
        spinner_installment_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Choosing or clearing an item hides the soft keyboard left open by the text
                // fields.
                hideKeyboard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                hideKeyboard();
            }
        });
    }

    /**
     * Only FEES_EXCLUDING_TAX adds tax. For example, 1000 at a 10% rate gives 1000 * (10 / 100) =
     * 100, and the total shows 1100.0. NO_TAX and FEES_INCLUDING_TAX show the amount as entered.
     */
    private void updateTotalAmount(String enteredFees) {
        if (taxPercent == null || selectedTaxType == null || TextUtils.isEmpty(enteredFees))
            return;

        // Float.valueOf throws on text that is not a number, such as a single ".". Such text
        // leaves the old total in place.
        float feeAmount, taxAmount;
        try {
            feeAmount = Float.valueOf(enteredFees);
        } catch (NumberFormatException e) {
            return;
        }

        switch (selectedTaxType) {

            case FEES_EXCLUDING_TAX:
                taxAmount = feeAmount * (taxPercent / 100);
                feeAmount = feeAmount + taxAmount;
                break;

            default:
                break;
        }

        // String.valueOf on a float always shows at least one decimal, so 500 appears as 500.0.
        tv_total_amount.setText(String.valueOf(feeAmount));
    }

    @OnClick(R.id.ll_tax_option)
    public void onTaxOptionClicked() {
        // The sheet exists only after onRequestStart, so taps before the tax rate is known do
        // nothing.
        if (taxBottomSheet != null)
            taxBottomSheet.show();
    }

    @OnClick(R.id.ll_batches)
    public void onBatchesListClicked() {
        // The first tap only asks the presenter to load batches, and showBatches opens the
        // selector once they arrive. Later taps reopen the selector with the list it last
        // returned, keeping its selection flags.
        if (batchesList == null)
            presenter.loadBatches(presenter.getPendingCount());
        else
            startActivityForResult(new Intent(this, SelectMultiItemActivity.class)
                    .putParcelableArrayListExtra("param_selectable_list", batchesList), 1234);
    }

    @OnClick(R.id.btn_create_installments)
    public void onCreateInstallmentClicked() {
        // The checks run in a fixed order, and each failure shows one message and stops. The order
        // is name, fee amount, instalment count, tax state, then the EzCred rules.
        if (TextUtils.isEmpty(et_template_name.getText().toString())) {
            showSnackbar("Please enter a valid template name");
            return;
        }
        // A value that is not a number here is treated as 0. Emptiness and values below 1 are
        // turned into a message.
        if (TextUtils.isEmpty(et_fee_amount.getText().toString())
                || parseFeeAmount(et_fee_amount.getText().toString()) < 1) {
            showSnackbar("Please enter a valid fee amount");
            return;
        }
        if (TextUtils.isEmpty(et_num_installments.getText().toString())
                || Integer.parseInt(et_num_installments.getText().toString()) < 1) {
            showSnackbar("Installments should be more than 0");
            return;
        }
        // Nothing happens, and no message is shown, until the tax rate has loaded.
        // goToInstallments needs both selectedTaxType and taxPercent.
        if (selectedTaxType == null || taxPercent == null)
            return;

        // These rules apply only when EzCred is available and the box is ticked. The amount must
        // be at least 15000, so 14999 is rejected and 15000 passes. The instalment count must be
        // exactly 1.
        if (ezEmiAvailable == co.valmera.app.utils.AppHelper.ToggleFlags.yesValue && cbAllowEzCred.isChecked()) {
            String amount = et_fee_amount.getText().toString();
            if (TextUtils.isEmpty(amount) || (Float.parseFloat(amount) < 15000.0F)) {
                showSnackbar("EzCred not applicable for fees less than 15,000/-");
                return;
            }
            String numInstallments = et_num_installments.getText().toString();
            if (TextUtils.isEmpty(numInstallments) || (Integer.parseInt(numInstallments) != 1)) {
                showSnackbar("EzCred applicable only if number of installment is 1");
                return;
            }
        }

        if (feeStructure == null)
            goToInstallments(true);
        else {
            // The existing instalments are reused only when both the amount and the count are
            // unchanged. For example, an amount of 5000 with 3 instalments, left as it was, skips
            // the dialog. Changing either value asks for confirmation and then builds a fresh
            // split.
            if (feeStructure.getAmount() == Float.parseFloat(et_fee_amount.getText().toString())
                    && feeStructure.getInstalments().size() == Integer.parseInt(et_num_installments.getText().toString()))
                goToInstallments(false);
            else {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Cancel", "Create", "Create new instalments?", "You have changed Amount/Number of instalments. Are you sure you want to proceed ?");
                confirmDialog.setListener(new ConfirmDialogListener() {
                    @Override
                    public void onNegativeClicked() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onPositiveClicked() {
                        confirmDialog.dismiss();
                        goToInstallments(true);
                    }
                });
                confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
            }
        }
    }

    /**
     * Text that is not a number becomes 0, so the caller's check for values below 1 rejects it
     * with the same message as an empty field.
     */
    private float parseFeeAmount(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void goToInstallments(boolean shouldCreateNew) {
        // The opt-in is YES only when EzCred is available and the box is ticked. Otherwise it is
        // NO, even if the box is ticked.
        int allowEzCredFee = ((ezEmiAvailable == co.valmera.app.utils.AppHelper.ToggleFlags.yesValue && cbAllowEzCred.isChecked()) ? co.valmera.app.utils.AppHelper.TriState.YES : co.valmera.app.utils.AppHelper.TriState.NO).getValue();
        AnalyticsTracker3.INSTANCE.trackEzCreditAllowed(this, allowEzCredFee);
        // The payment type is 1 when FIRST is selected, otherwise the instalment count. For
        // example, LAST with 4 instalments gives 4. This call also updates isAutoChanged, and it
        // runs before the intent below reads that field, so the extra carries the fresh value.
        FeeStructure currentFeeStructure = buildFeeStructure(et_template_name.getText().toString(), Double.parseDouble(et_fee_amount.getText().toString()),
                selectedTaxType.getValue(), Integer.parseInt(et_num_installments.getText().toString()),
                (sw_auto_fee_structure.isChecked() ? co.valmera.app.utils.AppHelper.TriState.YES : co.valmera.app.utils.AppHelper.TriState.NO).getValue(),
                selectedBatches, spinner_installment_number.getSelectedItem() == co.valmera.app.utils.AppHelper.InstallmentChoice.FIRST ? 1 : Integer.parseInt(et_num_installments.getText().toString()), shouldCreateNew, allowEzCredFee);
        // The result for request code 69 is handled in onActivityResult, which passes the returned
        // structure back to this screen's caller.
        startActivityForResult(new Intent(this, StructureInstallmentsActivity.class)
                .putExtra("PARAM_TAX_VALUE", taxPercent)
                .putExtra("PARAM_IS_UPDATING", feeStructure != null)
                .putExtra("PARAM_IS_AUTO_CHANGED", isAutoChanged)
                .putExtra("param_fee_structure", currentFeeStructure), 69);
    }

    /**
     * The parameter feeStructure is the new object, while this.feeStructure is the structure being
     * edited. When editing, the id is carried over, and the instalments are either kept or rebuilt
     * according to shouldCreateNew.
     */
    private FeeStructure buildFeeStructure(String templateName, double feeAmount, int taxType, int numInstallments, int autoStructure,
                                           ArrayList<BatchBaseModel> batchesList, Integer paymentType, boolean shouldCreateNew, int ezCredApplicable) {

        FeeStructure feeStructure = new FeeStructure();

        if (this.feeStructure != null) {
            feeStructure.setId(this.feeStructure.getId());
            if (shouldCreateNew)
                feeStructure.setInstalments(buildInstalments(numInstallments, feeAmount));
            else
                feeStructure.setInstalments(this.feeStructure.getInstalments());

            // This compares the old and new auto-structure values. In create mode there is nothing
            // to compare, so the flag is false.
            isAutoChanged = this.feeStructure.getAutoStructure() != autoStructure;
        } else {
            isAutoChanged = false;
            feeStructure.setInstalments(buildInstalments(numInstallments, feeAmount));
        }

        feeStructure.setName(templateName);
        feeStructure.setAmount(feeAmount);
        feeStructure.setTaxType(taxType);
        feeStructure.setAutoStructure(autoStructure);
        feeStructure.setBatchIds(batchesList);
        feeStructure.setPaymentType(paymentType);

        feeStructure.setEzEMIAllowed(ezCredApplicable);

        return feeStructure;
    }

    /**
     * Splits the fee evenly in whole units. The first instalment also absorbs the remainder, so
     * 1000 over 3 gives 334, 333 and 333. The int casts drop any fraction, so 1000.5 over 3 gives
     * the same three amounts.
     */
    private ArrayList<StructureInstalment> buildInstalments(int numInstallments, double feeAmount) {

        ArrayList<StructureInstalment> installmentsList = new ArrayList<>();

        int remainingAmount, installmentAmount;

        remainingAmount = (int) (feeAmount % numInstallments);
        installmentAmount = (int) (feeAmount / numInstallments);

        // the first instalment also carries the remainder of the split
        for (int i = 0; i < numInstallments; i++) {
            StructureInstalment structureInstalment = new StructureInstalment();

            if (i == 0) {
                structureInstalment.setAmount(installmentAmount + remainingAmount);

                // The first instalment uses the date-of-joining trigger with value 0. Each later
                // instalment i uses NUMBER_OF_MONTHS_AFTER_DOJ with value i, so the third gets 2.
                structureInstalment.setTrigger(co.valmera.app.utils.AppHelper.DueDateTrigger.DATE_OF_JOINING.getValue());
                structureInstalment.setTriggerValue(0);
            } else {
                structureInstalment.setAmount(installmentAmount);

                structureInstalment.setTrigger(co.valmera.app.utils.AppHelper.DueDateTrigger.NUMBER_OF_MONTHS_AFTER_DOJ.getValue());
                structureInstalment.setTriggerValue(i);
            }

            installmentsList.add(structureInstalment);
        }

        return installmentsList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful result from the instalments screen is passed on unchanged, and this screen
        // closes. Any other result code leaves the form open.
        if (requestCode == 69) {
            if (resultCode == RESULT_OK) {
                FeeStructure results = data.getParcelableExtra("param_fee_structure");
                setResult(RESULT_OK, new Intent().putExtra("param_fee_structure", results));
                finish();
            }
        } else if (requestCode == 1234) {
            if (resultCode == RESULT_OK && data != null) {
                // The selector returns the whole list with flags, not only the chosen batches. The
                // full list is kept for reopening the selector, and the chosen subset is kept for
                // the structure.
                batchesList = data.getParcelableArrayListExtra("PARAM_ITEMS");
                selectedBatches = filterSelectedBatches(batchesList);

                // An empty selection shows a toast and resets the label. selectedBatches is left
                // as the empty list rather than null.
                if (selectedBatches.size() > 0) {
                    tv_batches.setText(presenter.joinBatchNames(selectedBatches));
                    tv_installment_number_label.setVisibility(View.GONE);
                    spinner_installment_number.setVisibility(View.GONE);
                    spinner_installment_number.setSelection(co.valmera.app.utils.AppHelper.InstallmentChoice.FIRST.getIndex());
                } else {
                    showToast("Select at least one batch !!");
                    tv_batches.setText("Select batches");
                    tv_installment_number_label.setVisibility(View.GONE);
                    spinner_installment_number.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Keeps the original order and returns an empty list when nothing is flagged.
     */
    private ArrayList<BatchBaseModel> filterSelectedBatches(ArrayList<BatchBaseModel> batchesList) {
        ArrayList<BatchBaseModel> selectedBatches = new ArrayList<>();

        for (BatchBaseModel batch : batchesList)
            if (batch.isSelected())
                selectedBatches.add(batch);

        return selectedBatches;
    }

    /**
     * Ticks every loaded batch whose id matches a batch already chosen, so the selector opens with
     * the current choice. It only ever sets flags to true. It reads batchesList, so it must run
     * after that list is assigned, as showBatches does.
     */
    private void markSelectedBatches() {
        if (selectedBatches == null)
            return;

        for (BatchBaseModel batch : batchesList)
            for (BatchBaseModel selectedBatch : selectedBatches) {
                if (selectedBatch.getBatchId() == batch.getBatchId()) {
                    batch.setIsSelected(true);
                    break;
                }
            }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so that it stops calling into this
        // view.
        if (presenter != null)
            presenter.onDetach();

        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public void onRequestStart() {
        // Stores the tax rate, then builds the tax sheet with it. Building the sheet also
        // pre-checks the current tax mode and fills the total.
        taxPercent = presenter.getTaxValue();
        setupTaxBottomSheet();
    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel feeSettingsModel) {
        // The id is kept for the update call in showEzCreditEnableDialog. The flags drive both
        // updateEzCreditUi and the validation in onCreateInstallmentClicked.
        feeSettingsId = feeSettingsModel.getFeeSettings().getId();
        orgEmiAllowed = feeSettingsModel.getFeeSettings().getOrgEMIAllowed();
        ezEmiAvailable = feeSettingsModel.getFeeSettings().getEzEMIAvailable();
        setEzCreditLearnMore(feeSettingsModel.getFeeSettings().getEzEMIMsg());

        updateEzCreditUi(orgEmiAllowed, ezEmiAvailable);
    }

    private void updateEzCreditUi(int orgEmiAllowed, int ezEmiAvailable) {
        // Nothing changes unless the org flag equals yesCode. Within that, the yes value shows the
        // opt-in, the no value shows it disabled with a turn-on link, and -1 shows only the
        // learn-more block.
        if (orgEmiAllowed == co.valmera.app.utils.AppHelper.ToggleFlagsExtra.yesCode) {
            if (ezEmiAvailable == co.valmera.app.utils.AppHelper.ToggleFlags.yesValue) {
                showEzCreditEnabled();
            }
            if (ezEmiAvailable == co.valmera.app.utils.AppHelper.ToggleFlags.noValue) {
                showEzCreditDisabled();
            }
            if (ezEmiAvailable == -1) {
                llEzCreditLearnMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEzCreditEnabled() {
        llEzCreditLearnMore.setVisibility(View.GONE);
        llEzCreditContainer.setVisibility(View.VISIBLE);
        cbAllowEzCred.setEnabled(true);
        tvEzCredStatus.setText("* Not applicable on fees less than 15,000/-.");

        if (feeStructure != null) {
            // In edit mode the box mirrors the stored opt-in. In create mode it keeps the layout's
            // default state.
            cbAllowEzCred.setChecked(feeStructure.getEzEMIAllowed() == co.valmera.app.utils.AppHelper.TriState.YES.getValue());
        }
    }

    private void showEzCreditDisabled() {
        llEzCreditLearnMore.setVisibility(View.GONE);
        llEzCreditContainer.setVisibility(View.VISIBLE);
        cbAllowEzCred.setEnabled(false);

        llEzCreditContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEzCreditEnableDialog();
            }
        });

        // The last seven characters, "Turn on", are underlined and drawn in the link colour. The
        // span's own onClick is empty, so taps are handled by the listeners on the TextView and
        // the container.
        SpannableString string = new SpannableString("* You have turned off EzCred Services. Turn on");
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }

            @Override
            public void updateDrawState(TextPaint drawState) {
                super.updateDrawState(drawState);
                drawState.setUnderlineText(true);
                drawState.linkColor = ContextCompat.getColor(FeeStructureActivity.this, R.color.link);
            }
        }, string.length()-7, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvEzCredStatus.setText(string);
        tvEzCredStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEzCreditEnableDialog();
            }
        });
    }

    private void showEzCreditEnableDialog() {
        // The confirmation opens only when ezEmiAvailable is exactly 0. For any other value, a tap
        // does nothing.
        if (ezEmiAvailable == 0) {
            new ConfirmationDialog(this, 3, R.drawable.ic_publish_dialog,
                    "EZCred EMI Services", "Are you sure you want to turn on EZCred EMI Services to collect your fees?",
                    "YES, TURN IT ON", new ConfirmationDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClicked(int which) {
                    // Asks the presenter to set EzCred to the yes value for the loaded fee
                    // settings id.
                    presenter.updateEzCreditSettings(feeSettingsId, co.valmera.app.utils.AppHelper.ToggleFlags.yesValue, presenter.getPendingCount());
                }

                @Override
                public void onNegativeClicked(int which) {
                }
            }, true, "CANCEL", true).show();
        }
    }

    @Override
    public void onRequestEnd() {
        // The presenter ending a request closes this screen.
        finish();
    }

    @Override
    public void showBatches(GetBatchesModel.BatchesModel batchesModel) {
        // Stores the loaded list, and marks the batches already chosen before opening the selector
        // under request code 1234.
        batchesList = batchesModel.getBatchesList();
        markSelectedBatches();
        startActivityForResult(new Intent(this, SelectMultiItemActivity.class)
                .putParcelableArrayListExtra("param_selectable_list", batchesList), 1234);
    }
}
