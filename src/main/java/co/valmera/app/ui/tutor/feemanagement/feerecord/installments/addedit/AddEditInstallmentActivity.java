/*
 * Lets a tutor add a new fee instalment or edit an existing one, then hands the instalment back to
 * the launching screen as the activity result. onCreate reads the tax mode, tax rate, the fee
 * record's date of joining, an optional EzEMI flag and an optional instalment (whose presence
 * selects edit mode) from the launch intent, and closes at once if a required extra is missing.
 * setupViews then wires a text watcher that recomputes tax and total on every amount change, and
 * only after that fills the fields. The date picker will not go earlier than the date of joining.
 * onDoneClicked validates the form, writes the values into the instalment and calls returnResult,
 * which uses a different result code for add and edit.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord.installments.addedit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.Calendar;
import java.util.Locale;

public class AddEditInstallmentActivity extends BaseActivity {

    /**
     * Percentage applied to the fee only in FEES_EXCLUDING_TAX mode.
     */
    private float taxRate;
    private String feeRecordDoj;
    private AppHelper.TaxMode taxType;
    /**
     * selectedDate is the due date being edited and is changed in place by setDate; dojDate is the
     * lower bound for the picker.
     */
    private Calendar selectedDate, dojDate;
    private FeeRecordInstalment instalment;
    private boolean isEditMode;
    /**
     * Compared against 1 in onDoneClicked; it stays at NO's value when the extra is absent.
     */
    private int ezEmiAvailable = AppHelper.TriState.NO.getValue();

    @BindView(R.id.et_fee_amount)
    EditText et_fee_amount;

    @BindView(R.id.tv_tax_amount_heading)
    TextView tv_tax_amount_heading;

    @BindView(R.id.tv_tax_amount)
    TextView tv_tax_amount;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.tv_select_date)
    TextView tv_select_date;

    @BindView(R.id.et_notes)
    EditText et_notes;

    @BindView(R.id.spinner_status)
    Spinner spinner_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_installment);

        // The tax amount check casts to int, so any value that truncates to -1 is rejected: -1.9
        // fails, while -0.9 becomes 0 and passes. When a required extra is missing, views are
        // never bound and the activity just closes.
        if (getIntent() != null && getIntent().getSerializableExtra("param_tax_type") != null && (int) getIntent().getFloatExtra("param_tax_amount", -1) != -1 && getIntent().getStringExtra("param_fee_record_doj") != null) {
            taxType = (AppHelper.TaxMode) getIntent().getSerializableExtra("param_tax_type");
            taxRate = getIntent().getFloatExtra("param_tax_amount", -1);
            feeRecordDoj = getIntent().getStringExtra("param_fee_record_doj");
            ezEmiAvailable = getIntent().getIntExtra("PARAM_IS_EZ_EMI_AVAILABLE", AppHelper.TriState.NO.getValue());

            // Edit mode depends only on whether an instalment parcelable was passed.
            if (getIntent().getParcelableExtra("param_instalment") != null) {
                instalment = getIntent().getParcelableExtra("param_instalment");
                isEditMode = true;
            } else {
                instalment = null;
                isEditMode = false;
            }

            bindViews();
            setupViews();
        } else {
            showToast("Error !!");
            finish();
        }
    }

    private void bindViews() {
        setUnbinder(ButterKnife.bind(this));
    }

    private void setupViews() {
        setupToolbar();
        // Defaults to the current date; in edit mode populateFields replaces it with the
        // instalment's due date.
        selectedDate = Calendar.getInstance();
        setupStatusSpinner();
        // Must run before any date-picker click, because onSelectDateTimeClicked reads dojDate's
        // time directly.
        parseDoj();

        // Registered before populateFields, so setting the amount in edit mode also fills in the
        // tax and total.
        et_fee_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String feeString = String.valueOf(s);

                // Empty input shows zeros. Text that cannot be parsed, such as ".", is caught and
                // leaves the previous tax and total on screen.
                if(TextUtils.isEmpty(feeString)) {
                    tv_tax_amount.setText("0");
                    tv_total_amount.setText("0");
                } else {
                    try {
                        double fee = Double.parseDouble(feeString);
                        updateTaxAndTotal(fee);
                    } catch (Exception e) {e.printStackTrace();}
                }
            }
        });

        populateFields();
    }

    private void setupStatusSpinner() {
        // Lists every ActiveStatus value in enum order, so a spinner position matches the value's
        // place in values().
        ArrayAdapter arrayAdapter = new ArrayAdapter(AddEditInstallmentActivity.this, android.R.layout.simple_spinner_dropdown_item, AppHelper.ActiveStatus.values());
        spinner_status.setAdapter(arrayAdapter);
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                hideKeyboard();
            }
        });
    }

    private void parseDoj() {
        dojDate = DateUtils2.parseCalendar(feeRecordDoj, getString(R.string.date_format_Z_gmt));
    }

    private void populateFields() {
        if (isEditMode) {
            // Shows the discounted amount, and onDoneClicked writes the edited value back to that
            // same field.
            et_fee_amount.setText(String.valueOf(instalment.getDiscountedAmount()));
            et_notes.setText(instalment.getRemarks());
            spinner_status.setSelection(AppHelper.ActiveStatus.findStatusByValue(instalment.getIsActive()).getIndex());
            // Uses the same yyyy-MM-dd pattern that onDoneClicked writes, so the stored date
            // round-trips.
            selectedDate = DateUtils2.parseCalendar(instalment.getDueDate(), "yyyy-MM-dd");
            updateDateText();
        }
    }

    /**
     * Example: FEES_EXCLUDING_TAX with taxRate 18 and fee 1000 gives tax 180.00 and total 1180.00.
     * Locale.ENGLISH keeps a dot as the decimal separator. Any other taxType, including null,
     * leaves all three views unchanged.
     */
    private void updateTaxAndTotal(double fee) {
        if(taxType == AppHelper.TaxMode.NO_TAX) {
            tv_tax_amount_heading.setText(AppHelper.TaxMode.NO_TAX.getName());
            tv_tax_amount.setText("0");
            tv_total_amount.setText(String.format(Locale.ENGLISH, "%.2f", fee));
        } else if(taxType == AppHelper.TaxMode.FEES_INCLUDING_TAX) {
            tv_tax_amount_heading.setText(AppHelper.TaxMode.FEES_INCLUDING_TAX.getName());
            tv_tax_amount.setText("Taxes included");
            tv_total_amount.setText(String.format(Locale.ENGLISH, "%.2f", fee));
        } else if(taxType == AppHelper.TaxMode.FEES_EXCLUDING_TAX) {
            tv_tax_amount_heading.setText(AppHelper.TaxMode.FEES_EXCLUDING_TAX.getName());
            double tax = taxRate * fee / 100;
            tv_tax_amount.setText(String.format(Locale.ENGLISH, "%.2f", tax));
            tv_total_amount.setText(String.format(Locale.ENGLISH, "%.2f", (fee + tax)));
        }
    }

    @OnClick(R.id.tv_select_date)
    public void onSelectDateTimeClicked() {
        clearFocusAndHideKeyboard();

        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        // Passes Calendar's zero-based month. setDate stores the month it gets back directly into
        // Calendar.MONTH.
        datePicker.setSelectedDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        // due date cannot be before the fee record's date of joining
        datePicker.setMinDate(dojDate.getTimeInMillis());

        datePicker.setDateSetListener((year, month, dayOfMonth) -> AddEditInstallmentActivity.this.setDate(year, month, dayOfMonth));
        datePicker.show(getSupportFragmentManager(), DatePickerDialogFragment.TAG);
    }

    private void setDate(int year, int month, int day) {
        // Changes only year, month and day, so the time of day from the calendar's creation is
        // kept.
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DATE, day);

        updateDateText();
    }

    private void updateDateText() {
        // The display format differs from the yyyy-MM-dd format stored on the instalment.
        tv_select_date.setText(DateUtils2.formatDate(selectedDate.getTime(), "dd MMM yyyy"));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_cross);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Instalments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void clearFocusAndHideKeyboard() {
        et_notes.clearFocus();
        et_fee_amount.clearFocus();
        hideKeyboard();
    }

    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        // Checks run in order: amount text, then the displayed date text rather than selectedDate,
        // then a numeric parse. The first failure shows a snackbar and stops.
        if (!TextUtils.isEmpty(et_fee_amount.getText())) {
            if (!TextUtils.isEmpty(tv_select_date.getText())) {
                if(!isEditMode) {
                    // Only add mode creates a fresh instalment; edit mode changes the one passed
                    // in.
                    instalment = new FeeRecordInstalment();
                    instalment.setExcludeDiscount(true);
                }
                try {
                    // Input like "." or "-" passes the emptiness check but fails here.
                    instalment.setDiscountedAmount(Double.parseDouble(String.valueOf(et_fee_amount.getText())));
                } catch (NumberFormatException e) {
                    showSnackbar("Enter valid amount !!");
                    return;
                }
                instalment.setDueDate(DateUtils2.formatDate(selectedDate.getTime(), "yyyy-MM-dd"));
                // Remarks are set only when notes are non-empty, so clearing the notes in edit
                // mode keeps the old remarks.
                if (!TextUtils.isEmpty(et_notes.getText())) {
                    instalment.setRemarks(String.valueOf(et_notes.getText()));
                }

                // ACTIVE maps to 1 and every other status maps to 0.
                AppHelper.ActiveStatus statusFromSelection = (AppHelper.ActiveStatus) spinner_status.getSelectedItem();
                if (statusFromSelection == AppHelper.ActiveStatus.ACTIVE) {
                    instalment.setIsActive(1);
                } else {
                    instalment.setIsActive(0);
                }
                // EzEMI only applies to instalments of at least 15,000
                if (ezEmiAvailable == 1) {
                    // Reads the raw text again; for example, 14999.5 is rejected and 15000 passes.
                    String smallestFeeAmount = et_fee_amount.getText().toString();
                    if (TextUtils.isEmpty(smallestFeeAmount) || Float.parseFloat(smallestFeeAmount) < 15000f) {
                        showSnackbar("EzCred not applicable for fees less than 15,000/-");
                        return;
                    }
                }

                returnResult();
            } else {
                showSnackbar("Select date !!");
            }
        } else {
            showSnackbar("Enter amount !!");
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Returned under the same key it was received with in edit mode.
        intent.putExtra("param_instalment", instalment);

        if(isEditMode) {
            // Echoes the caller's list position, or 0 if none was sent, so the caller can find the
            // edited row.
            intent.putExtra("param_list_pos", getIntent().getIntExtra("param_list_pos", 0));
            setResult(3631, intent);
        } else {
            setResult(3630, intent);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon finishes without calling setResult, so the caller gets the default
        // cancelled result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        // Supplies no view model to BaseActivity.
        return null;
    }

}
