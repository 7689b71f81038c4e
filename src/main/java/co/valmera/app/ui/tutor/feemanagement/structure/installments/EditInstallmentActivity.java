/*
 * Lets the user edit one fee instalment and returns the edited instalment to the caller. onCreate
 * reads the index, instalment, tax mode and tax rate from the launching Intent, binds the views,
 * then fills the fields and builds the trigger-date bottom sheet. Typing in the fee field
 * recomputes the tax and total labels through updateTaxAmounts. Choosing a trigger in the sheet
 * writes it straight into the held instalment. Save checks the two text fields, copies the amount
 * and day/month count into the instalment and returns it with its index as RESULT_OK.
 */
package co.valmera.app.ui.tutor.feemanagement.structure.installments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.payments.structure.StructureInstalment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.Locale;

public class EditInstallmentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_fee_amount)
    EditText et_fee_amount;

    @BindView(R.id.tv_tax_amount_label)
    TextView tv_tax_amount_label;

    @BindView(R.id.tv_tax_amount)
    TextView tv_tax_amount;

    @BindView(R.id.tv_trigger_date)
    TextView tv_trigger_date;

    @BindView(R.id.et_num_days_months)
    EditText et_num_days_months;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_no_of_days_months)
    TextView tv_no_of_days_months;
    @BindView(R.id.ll_no_of_days_months)
    LinearLayout ll_no_of_days_months;

    /**
     * Built once in setupTriggerDateSheet and reused each time the trigger row is tapped; a radio
     * selection and the cancel label both dismiss it.
     */
    private BottomSheetDialog triggerDateSheet;
    /**
     * Returned unchanged alongside the edited instalment in saveInstallment.
     */
    private int installmentIndex;
    private StructureInstalment installment;
    /**
     * Compared with the TaxMode values in updateTaxAmounts; a value matching none of them leaves
     * the tax and total labels as the layout set them.
     */
    private int taxType;
    /**
     * A percentage: updateTaxAmounts divides it by 100, so 18 means 18 percent of the fee.
     */
    private float taxValue;
    /**
     * Keeps TriState.NO's value unless the Intent supplies PARAM_EZ_EMI_ALLOWED; only a value of 1
     * turns on the 15,000 minimum in saveInstallment.
     */
    private int ezCredAllowed = AppHelper.TriState.NO.getValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_installment);

        // The screen cannot be filled without all four of these extras, so a missing one shows a
        // toast and closes it; PARAM_EZ_EMI_ALLOWED is optional and falls back to the field's
        // default.
        if (getIntent().hasExtra("PARAM_INDEX")
                && getIntent().hasExtra("PARAM_INSTALLMENT")
                && getIntent().hasExtra("PARAM_TAX_TYPE")
                && getIntent().hasExtra("PARAM_TAX_VALUE")) {

            taxType = getIntent().getIntExtra("PARAM_TAX_TYPE", -1);
            taxValue = getIntent().getFloatExtra("PARAM_TAX_VALUE", 0f);
            installmentIndex = getIntent().getIntExtra("PARAM_INDEX", -1);
            installment = getIntent().getParcelableExtra("PARAM_INSTALLMENT");
            ezCredAllowed = getIntent().getIntExtra("PARAM_EZ_EMI_ALLOWED", AppHelper.TriState.NO.getValue());
            // Bindings must come first because setupViews uses the bound view fields, which stay
            // null until ButterKnife.bind runs.
            setupBindings();
            setupViews();

        } else {
            showToast("Error displaying data!!");
            finish();
        }
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    private void setupBindings() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Instalment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViews() {
        setupToolbar();
        // Built before the fields are filled. Checking the saved trigger's radio button runs
        // onTriggerDateChecked, which sets the trigger label and the day/month row's visibility.
        // For date of joining it also writes 0 into the day/month field, which the stored trigger
        // value below then overwrites.
        setupTriggerDateSheet();
        et_fee_amount.setText(String.format(Locale.ENGLISH, "%.2f", installment.getAmount()));
        et_num_days_months.setText(String.valueOf(installment.getTriggerValue()));
        // Totals are drawn once here by hand because the watcher is attached only after the text
        // is set, so the setText above never reaches it.
        updateTaxAmounts(installment.getAmount());

        et_fee_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored and the last totals stay on screen, as does text that
                // is not a number, such as ".".
                if (TextUtils.isEmpty(s.toString())) return;
                try {
                    updateTaxAmounts(Double.parseDouble(s.toString()));
                } catch (NumberFormatException e) {
                    return;
                }
            }
        });


    }

    /**
     * With no tax or tax included, the total equals the fee. With tax excluded, the tax is fee ×
     * rate / 100 and the total adds it on: a fee of 1000 at 18 gives tax 180.00 and total 1180.00.
     * A null amount changes nothing.
     */
    private void updateTaxAmounts(Double feesAmount) {
        if (feesAmount == null) return;
        if (taxType == AppHelper.TaxMode.NO_TAX.getValue()) {
            tv_tax_amount.setText("0");
            tv_total_amount.setText(String.format(Locale.ENGLISH, "%.2f", feesAmount));
            tv_tax_amount_label.setText("Tax Amount");

        } else if (taxType == AppHelper.TaxMode.FEES_INCLUDING_TAX.getValue()) {
            tv_tax_amount.setText("Taxes Included");
            tv_total_amount.setText(String.format(Locale.ENGLISH, "%.2f", feesAmount));
            tv_tax_amount_label.setText("Tax Amount (inc.)");

        } else if (taxType == AppHelper.TaxMode.FEES_EXCLUDING_TAX.getValue()) {
            tv_tax_amount.setText(String.format(Locale.ENGLISH, "%.2f",
                    (taxValue / 100) * (feesAmount)));
            // The total reads the tax back from its label, so it adds the tax already rounded to
            // two places: a fee of 333.33 at 18 gives 59.9994, shown as 60.00, and a total of
            // 393.33.
            tv_total_amount.setText(String.format(Locale.ENGLISH, "%.2f",
                    (feesAmount) + Float.valueOf(tv_tax_amount.getText().toString())));
            tv_tax_amount_label.setText("Tax Amount (exc.)");
        }
    }

    private void setupTriggerDateSheet() {
        triggerDateSheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_trigger_date, null);

        RadioGroup radioGroup = view.findViewById(R.id.radio_group_trigger_date);

        RadioButton radioButtonDateOfJoin = view.findViewById(R.id.radio_btn_doj);
        RadioButton radioButtonDOJMonth = view.findViewById(R.id.radio_btn_doj_months);
        RadioButton radioButtonDOJDays = view.findViewById(R.id.radio_btn_doj_days);

        radioButtonDateOfJoin.setText(AppHelper.DueDateTrigger.DATE_OF_JOINING.getName());
        radioButtonDOJMonth.setText(AppHelper.DueDateTrigger.NUMBER_OF_MONTHS_AFTER_DOJ.getName());
        radioButtonDOJDays.setText(AppHelper.DueDateTrigger.NUMBER_OF_DAYS_AFTER_DOJ.getName());

        // Attached before any button is checked below, so the initial check also fills the trigger
        // label and sets which inputs show.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onTriggerDateChecked(radioButtonDateOfJoin, radioButtonDOJMonth, radioButtonDOJDays, group, checkedId);
        });

        // A trigger matching none of the three values leaves every button unchecked and the
        // trigger label as laid out.
        if (installment.getTrigger().equals(AppHelper.DueDateTrigger.DATE_OF_JOINING.getValue())) {
            radioButtonDateOfJoin.setChecked(true);
        } else if (installment.getTrigger().equals(AppHelper.DueDateTrigger.NUMBER_OF_MONTHS_AFTER_DOJ.getValue())) {
            radioButtonDOJMonth.setChecked(true);
        } else if (installment.getTrigger().equals(AppHelper.DueDateTrigger.NUMBER_OF_DAYS_AFTER_DOJ.getValue())) {
            radioButtonDOJDays.setChecked(true);
        }

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> onCancelClicked(v));

        triggerDateSheet.setContentView(view);
    }

    /**
     * Updates the label and stores the new trigger on the instalment at once, before Save. The
     * day/month input is shown and enabled only for the two triggers that count from the date of
     * joining.
     */
    private void onTriggerDateChecked(RadioButton radioButtonDateOfJoin, RadioButton radioButtonDOJMonth, RadioButton radioButtonDOJDays, RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_btn_doj:
                tv_trigger_date.setText(radioButtonDateOfJoin.getText());
                installment.setTrigger(AppHelper.DueDateTrigger.DATE_OF_JOINING.getValue());
                // Date of joining needs no offset, so the count is forced to 0 and its input is
                // disabled and hidden; Save still reads this 0 from the field.
                et_num_days_months.setText("0");
                et_num_days_months.setEnabled(false);
                ll_no_of_days_months.setVisibility(View.GONE);
                tv_no_of_days_months.setVisibility(View.GONE);
                break;

            case R.id.radio_btn_doj_days:
                tv_trigger_date.setText(radioButtonDOJDays.getText());
                installment.setTrigger(AppHelper.DueDateTrigger.NUMBER_OF_DAYS_AFTER_DOJ.getValue());
                et_num_days_months.setEnabled(true);
                ll_no_of_days_months.setVisibility(View.VISIBLE);
                tv_no_of_days_months.setVisibility(View.VISIBLE);
                break;

            case R.id.radio_btn_doj_months:
                tv_trigger_date.setText(radioButtonDOJMonth.getText());
                installment.setTrigger(AppHelper.DueDateTrigger.NUMBER_OF_MONTHS_AFTER_DOJ.getValue());
                et_num_days_months.setEnabled(true);
                ll_no_of_days_months.setVisibility(View.VISIBLE);
                tv_no_of_days_months.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs after every selection, including the one made while the sheet is being built and is
        // not yet showing.
        triggerDateSheet.dismiss();
    }

    @OnClick(R.id.ll_trigger_date)
    public void onTriggerDateClicked() {
        if (triggerDateSheet != null) triggerDateSheet.show();
    }

    private void onCancelClicked(View view) {
        triggerDateSheet.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_option, menu);
        MenuItem item = menu.findItem(R.id.option_1);
        item.setTitle("Save");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.option_1) {
            saveInstallment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Text that is not a number becomes 0, so the fee check below rejects it with a snackbar.
     */
    private double parseFeeAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Checks run in order, and the first failure shows a snackbar and keeps the screen open.
     * Nothing is written to the instalment until all of them pass.
     */
    private void saveInstallment() {
        if (TextUtils.isEmpty(et_num_days_months.getText().toString())) {
            showSnackbar("Check No of days/months!!");
            return;
        }
        // Fees must be at least 1. Empty text is caught before parsing, and text that is not a
        // number counts as 0.
        if (TextUtils.isEmpty(et_fee_amount.getText().toString())
                || parseFeeAmount(et_fee_amount.getText().toString()) < 1) {
            showSnackbar("Check fee amount!!");
            return;
        }
        //EZCred applicable for fees more than ₹15,000/-
        if (ezCredAllowed == 1) {
            String installmentFeesAmountStr = et_fee_amount.getText().toString();
            if (TextUtils.isEmpty(installmentFeesAmountStr) || Float.parseFloat(installmentFeesAmountStr) < 15000f) {
                showSnackbar("EzCred not applicable for fees less than 15,000/-");
                return;
            }
        }
        // The amount and count are written only here; the trigger was set on the instalment when
        // its radio button was checked.
        installment.setAmount(Double.parseDouble(et_fee_amount.getText().toString()));
        installment.setTriggerValue(Integer.parseInt(et_num_days_months.getText().toString()));

        setResult(RESULT_OK,
                new Intent()
                        .putExtra("PARAM_INDEX", installmentIndex)
                        .putExtra("PARAM_INSTALLMENT", installment)
        );
        finish();
    }
}
