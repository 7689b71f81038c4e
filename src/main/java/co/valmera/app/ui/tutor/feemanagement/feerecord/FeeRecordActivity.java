/*
 * Collects the inputs for a new fee record (students, transaction name, joining date, fee
 * structure, GST type, discount, handling-fee payer and the EzCred EMI option) and hands the
 * assembled record to the instalments screen. Selections are shared with an injected presenter,
 * which loads fee settings and fee structures and calls back through onFeeSettingsLoaded and
 * onFeeStructuresLoaded. Student and structure choices come back from child activities through
 * onActivityResult, keyed by request codes 5742 and 1234. On Next, the form is validated, the
 * discount is split across the structure's instalments and due dates are derived from the joining
 * date. The result is then sent on under request code 13222, and an OK result from that screen
 * closes this one too.
 */
package co.valmera.app.ui.tutor.feemanagement.feerecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker3;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.jwplayer.HelpVideoData;
import co.valmera.app.data.model.payments.feerecord.FeeRecord;
import co.valmera.app.data.model.payments.feerecord.FeeRecordInstalment;
import co.valmera.app.data.model.payments.settings.FeeSettingsModel;
import co.valmera.app.data.model.payments.structure.FeeStructure;
import co.valmera.app.data.model.payments.structure.StructureInstalment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.listeners.DateSetListener;
import co.valmera.app.ui.tutor.createbatch.selectitem.SelectActivity;
import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

public class FeeRecordActivity extends BaseActivity implements FeeRecordView {

    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.et_transaction_name)
    EditText et_transaction_name;
    @BindView(R.id.tv_select_date)
    TextView tv_select_date;
    @BindView(R.id.tv_gst_label)
    TextView tv_gst_label;
    @BindView(R.id.tv_gst_type)
    TextView tv_gst_type;
    @BindView(R.id.tv_fee_structure)
    TextView tv_fee_structure;
    @BindView(R.id.et_discount)
    EditText et_discount;
    @BindView(R.id.spinner_handling_charge)
    Spinner spinner_handling_charge;

    @BindView(R.id.tvEmiSchemes)
    TextView tvEmiSchemes;

    @BindView(R.id.ll_help_videos)
    LinearLayout ll_help_videos;

    @BindView(R.id.llEzCreditLearnMore)
    LinearLayout llEzCreditLearnMore;

    @BindView(R.id.tvEzCreditLearnMore)
    TextView tvEzCreditLearnMore;

    @BindView(R.id.llEzCreditContainer)
    LinearLayout llEzCreditContainer;

    @BindView(R.id.cbAllowEzCredit)
    CheckBox cbAllowEzCredit;

    @BindView(R.id.tvEzCredStatus)
    TextView tvEzCredStatus;

    /**
     * Int flag for the student-list "all selected" mode, kept with the two lists and the filter
     * string below so the list screen can reopen with the previous selection; each is overwritten
     * from the 5742 result.
     */
    private int isAllSelected = 0;
    private ArrayList<StudentBaseModel> selectedStudents = new ArrayList<>(), unselectedStudents = new ArrayList<>();
    private String selectedFilters = null;
    /**
     * Built once in setupViews and reused; it is never null after onCreate, since
     * setupGstBottomSheet assigns it first thing.
     */
    private BottomSheetDialog gstBottomSheet;
    /**
     * Holds the S_C_GST value from setup onward, because the default radio check fires the change
     * listener; it is only written into the record when the structure is taxed.
     */
    private int gstType;
    private HelpVideoData helpVideo = null;
    /**
     * Filled by onFeeSettingsLoaded; until then feeSettingsId is -1, orgEmiAllowed is noCode and
     * ezEmiAvailable is -1. With noCode, the header check, the visibility update and the EzCred
     * checks in proceedToInstalments all treat EzCred as off.
     */
    int feeSettingsId = -1;
    int orgEmiAllowed = AppHelper.ToggleFlagsExtra.noCode;
    int ezEmiAvailable = -1;
    String ezEmiMessage = null;
    @Inject
    FeeRecordPresenterContract<FeeRecordView> presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_record);
        // Views must be inflated before ButterKnife binds them, and the presenter must be injected
        // before setupViews calls it.
        injectDependencies();
        setupViews();
    }


    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after each child activity closes.
        presenter.setSelectedTab(presenter.getPendingCount());

    }

    private void injectDependencies() {
        // Binding comes before injection and onAttach, so the presenter field is set before any
        // view callback can reach it.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }


    private void setupViews() {
        setupToolbar();
        setupGstBottomSheet();
        setupHandlingChargeSpinner();
        // Seeds the presenter's date with today, but the date label keeps its placeholder until
        // the user picks a date, so the Next check still asks for one.
        presenter.setSelectedDate(Calendar.getInstance());
        setupHelpVideos();
        AnalyticsTracker3.INSTANCE.trackScreen(this);
        tvEmiSchemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker3.INSTANCE.trackEmiSchemesClicked(FeeRecordActivity.this, "record");
                Intent intent = new Intent(FeeRecordActivity.this, EzCreditSchemesActivity.class);
                startActivity(intent);
            }
        });

    }


    private void setEzCreditLearnMore(String msg) {
        // Null or empty server text falls back to the built-in message.
        if (TextUtils.isEmpty(msg)) {
            msg = "EZCred EMI allows you the flexibility of taking fees from your students upfront while they pay in easy instalments. Learn more";
        }
        tvEzCreditLearnMore.setText(msg);
        tvEzCreditLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text asks the presenter to show the status, passing no message.
                presenter.showStatus(null);
            }
        });
    }

    private void updateEzCreditVisibility(int orgEmiAllowed, int isEzEMIAvailable) {
        // Views change only when the organisation flag is yesCode; any other flag leaves the
        // EzCred views as the layout defines them. An availability of -1, the value before
        // settings load, shows the learn-more panel instead of the checkbox.
        if (orgEmiAllowed == AppHelper.ToggleFlagsExtra.yesCode) {
            if (isEzEMIAvailable == AppHelper.ToggleFlags.yesValue) {
                showEzCreditEnabled();
            }

            if (isEzEMIAvailable == AppHelper.ToggleFlags.noValue) {
                showEzCreditDisabled();
            }
            if (isEzEMIAvailable == -1) {
                llEzCreditLearnMore.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onFeeSettingsLoaded(FeeSettingsModel feeSettings) {
        // Values are cached because later checks (structure header, checkbox state, the Next flow)
        // read these fields, not the settings object.
        feeSettingsId = feeSettings.getFeeSettings().getId();
        orgEmiAllowed = feeSettings.getFeeSettings().getOrgEMIAllowed();
        ezEmiAvailable = feeSettings.getFeeSettings().getEzEMIAvailable();
        ezEmiMessage = feeSettings.getFeeSettings().getEzEMIMsg();
        setEzCreditLearnMore(ezEmiMessage);
        updateEzCreditVisibility(orgEmiAllowed, ezEmiAvailable);
    }

    private void showEzCreditEnabled() {
        llEzCreditLearnMore.setVisibility(View.GONE);
        llEzCreditContainer.setVisibility(View.VISIBLE);
        cbAllowEzCredit.setEnabled(true);
        tvEzCredStatus.setText("* Not applicable on fees less than 15,000/-.");
        // Only ever checks the box, never clears it; the structure result handler in
        // onActivityResult sets both states.
        if (presenter.getSelectedFeeStructure() != null &&
                presenter.getSelectedFeeStructure().getEzEMIAllowed() == AppHelper.TriState.YES.getValue()) {
            cbAllowEzCredit.setChecked(true);
        }
    }


    private void showEzCreditDisabled() {
        llEzCreditLearnMore.setVisibility(View.GONE);
        llEzCreditContainer.setVisibility(View.VISIBLE);
        cbAllowEzCredit.setEnabled(false);
        // While the service is off, the checkbox is disabled, so taps on the container and on the
        // status text are routed to the turn-on confirmation.
        llEzCreditContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEnableEzCredit();
            }
        });
        String ssTxt = "* You have turned off EzCred Services. Turn on";
        SpannableString ssBuilder = new SpannableString(ssTxt);
        // The styled range is the final 7 characters, the words "Turn on", drawn underlined in the
        // link colour; the tap itself is handled by the TextView listener set below.
        int start = ssBuilder.length() - 7;
        int end = ssBuilder.length();
        ssBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.linkColor = ContextCompat.getColor(FeeRecordActivity.this, R.color.link);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEzCredStatus.setText(ssBuilder);
        tvEzCredStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEnableEzCredit();
            }
        });
    }

    private void confirmEnableEzCredit() {
        // Only offers to turn EzCred on when availability is 0; for other values the tap does
        // nothing.
        if (ezEmiAvailable == 0) {
            new ConfirmationDialog(this, 3,
                    R.drawable.ic_publish_dialog, "EZCred EMI Services",
                    "Are you sure you want to turn on EZCred EMI Services to collect your fees?",
                    "YES, TURN IT ON",
                    new ConfirmationDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(int requestCode) {
                            // Confirming asks the presenter to set the stored settings id to the
                            // on value; cancelling does nothing.
                            presenter.updateEzCreditStatus(feeSettingsId, AppHelper.ToggleFlags.yesValue,
                                    presenter.getPendingCount());
                        }

                        @Override
                        public void onCancel(int requestCode) {
                        }
                    }, true, "CANCEL", true).show();
        }
    }

    private void setupHelpVideos() {
        // Skipped entirely when the presenter has no help videos, leaving the panel as the layout
        // defines it.
        if (presenter.getHelpVideos() != null) {
            for (HelpVideoData helpVideo : presenter.getHelpVideos()) {
                if (helpVideo != null && helpVideo.getType().equals(AppHelper.QuickActionType.FEE_PAYMENT.getValue())) {
                    // Keeps the first non-null video whose type is FEE_PAYMENT.
                    this.helpVideo = helpVideo;
                    break;
                }
            }

            // This helpVideo is the field, since the loop variable is out of scope here; the panel
            // is shown only if a match was found and tax is enabled.
            if (helpVideo != null && presenter.isTaxEnabled()) {
                ll_help_videos.setVisibility(View.VISIBLE);
                ((TextView) ll_help_videos.findViewById(R.id.tv_help_text)).setText(helpVideo.getButtonText());
            } else {
                ll_help_videos.setVisibility(View.GONE);
            }

            // The click listener is attached even when the panel is hidden.
            ll_help_videos.setOnClickListener(v -> onHelpVideoClicked(v));
        }
    }

    private void onHelpVideoClicked(View view) {
        DeeplinkRouter.instance.openHelpVideo(this, helpVideo);
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment Record");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupHandlingChargeSpinner() {
        // The spinner lists every FeeBearer value, and proceedToInstalments reads the chosen enum
        // back from it.
        ArrayAdapter<AppHelper.FeeBearer> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, AppHelper.FeeBearer.values());
        spinner_handling_charge.setAdapter(dataAdapter);
        spinner_handling_charge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                hideKeyboard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                hideKeyboard();
            }
        });
        // Defaults to the student bearing the handling charge, selected by that enum's index.
        spinner_handling_charge.setSelection(AppHelper.FeeBearer.BY_STUDENT.getIndex());

    }

    @OnClick(R.id.ll_select_student)
    public void onSelectStudentClicked() {
        // start activity for result
        Intent intent = new Intent(this, StudentListActivity.class);
        // Current selection is sent so the list screen reopens with it; the reply arrives under
        // request code 5742.
        intent.putParcelableArrayListExtra("param_selected_items", selectedStudents);
        intent.putParcelableArrayListExtra("param_unselected_items", unselectedStudents);
        intent.putExtra("param_is_al_selected", isAllSelected);
        intent.putExtra("param_selected_filters", selectedFilters);
        startActivityForResult(intent, 5742);
    }

    @OnClick(R.id.tv_gst_type)
    public void onSelectGstTypeClicked() {
        if (gstBottomSheet != null) {
            gstBottomSheet.show();
        }
    }


    @OnClick(R.id.tv_select_date)
    public void onSelectDateClicked() {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setDate(presenter.getSelectedDate().get(Calendar.YEAR), presenter.getSelectedDate().get(Calendar.MONTH), presenter.getSelectedDate().get(Calendar.DAY_OF_MONTH));
        // A minimum of 0 ms puts the earliest selectable date at the epoch, so past joining dates
        // are allowed.
        datePickerDialogFragment.setMinDate(0L);
        datePickerDialogFragment.setOnDateSetListener(new DateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Mutates the presenter's Calendar in place, so later reads of getSelectedDate see
                // the new day without a setter call.
                presenter.getSelectedDate().set(Calendar.YEAR, year);
                presenter.getSelectedDate().set(Calendar.MONTH, month);
                presenter.getSelectedDate().set(Calendar.DAY_OF_MONTH, day);
                updateDateText();
            }
        });
        datePickerDialogFragment.show(getSupportFragmentManager(), DatePickerDialogFragment.TAG);
    }

    private void updateDateText() {
        // This is the only place the label changes from its placeholder, which is what the Next
        // check looks for.
        tv_select_date.setText(DateUtils2.formatDate(presenter.getSelectedDate().getTime(), "dd MMM yyyy"));
    }


    private void setupGstBottomSheet() {
        gstBottomSheet = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_4_radio_buttons, null);
        TextView tv_header = dialogView.findViewById(R.id.tv_header);
        RadioGroup rg_options = dialogView.findViewById(R.id.radio_group);
        RadioButton rb_option1 = dialogView.findViewById(R.id.radio_btn_zero);
        RadioButton rb_option2 = dialogView.findViewById(R.id.radio_btn_one);
        RadioButton rb_option3 = dialogView.findViewById(R.id.radio_btn_two);
        RadioButton rb_option4 = dialogView.findViewById(R.id.radio_btn_three);
        tv_header.setText("GST Type");
        rb_option1.setText(AppHelper.GstType.S_C_GST.getName());
        rb_option2.setText(AppHelper.GstType.IGST.getName());
        // The shared four-option layout is reduced to two choices.
        rb_option3.setVisibility(View.GONE);
        rb_option4.setVisibility(View.GONE);
        // The listener is registered before the default check below, so that check flows through
        // onGstTypeChecked and sets both gstType and the GST label.
        rg_options.setOnCheckedChangeListener((radioGroup, i) -> onGstTypeChecked(radioGroup, i));

        rb_option1.setChecked(true);
        TextView tv_cancel_dialog = dialogView.findViewById(R.id.tv_cancel);
        tv_cancel_dialog.setOnClickListener(view -> onGstCancelClicked(view));
        gstBottomSheet.setContentView(dialogView);

    }

    private void onGstTypeChecked(RadioGroup radioGroup, int i) {
        // An id other than the two radio buttons leaves gstType unchanged and only refreshes the
        // label.
        switch (i) {
            case R.id.radio_btn_zero:
                gstType = AppHelper.GstType.S_C_GST.getValue();
                break;

            case R.id.radio_btn_one:
                gstType = AppHelper.GstType.IGST.getValue();
                break;
        }
        tv_gst_type.setText(AppHelper.GstType.valueOfGST(gstType).getName());
        gstBottomSheet.dismiss();
    }

    private void onGstCancelClicked(View view) {
        gstBottomSheet.dismiss();
    }


    @OnClick(R.id.ll_select_fee_structure)
    public void onSelectFeeStructureClicked() {
        // Structures are fetched lazily on first tap; onFeeStructuresLoaded then opens the picker.
        if (presenter.getFeeStructures() != null) {
            openStructureSelection();
        } else {
            presenter.fetchFeeStructures(presenter.getPendingCount());
        }

    }

    @Override
    public void onFeeStructuresLoaded() {
        openStructureSelection();
    }

    private void openStructureSelection() {
        Intent intent = new Intent(this, SelectActivity.class);
        // The whole list goes to the picker and comes back in the 1234 result, on OK or on cancel
        // with data, so changes made there are kept here.
        intent.putParcelableArrayListExtra("param_selectable_list", presenter.getFeeStructures());
        intent.putExtra("param_selected_item", presenter.getSelectedFeeStructure());
        intent.putExtra("param_add_option_type", AppHelper.ContentHierarchyLevel.Structure);
        intent.putExtra("param_add_option_id", 0);
        intent.putExtra("PARAM_IS_FEE_STRUCTURE_SELECTION", true);
        boolean shouldShowStructureHeader = shouldShowStructureHeader();
        intent.putExtra("PARAM_TO_SHOW_HEADER", shouldShowStructureHeader);
        // Header text is the cached EzCred message, which may be null if settings have not loaded.
        intent.putExtra("PARAM_HEADER_TEXT", ezEmiMessage);
        startActivityForResult(intent, 1234);

    }


    /**
     * True only in the same state that shows the learn-more panel: organisation flag yesCode and
     * availability -1.
     */
    private boolean shouldShowStructureHeader() {
        if (orgEmiAllowed != AppHelper.ToggleFlagsExtra.yesCode) {
            return false;
        }

        if (ezEmiAvailable == -1) return true;
        return false;

    }

    @OnClick(R.id.b_done)
    public void onNextClicked() {
        AnalyticsTracker3.INSTANCE.trackNextClick(this);
        // Each required field is checked by comparing its label to its placeholder string, in
        // screen order, stopping at the first one still unset.
        if (tv_student_name.getText().equals(getString(R.string.text_select_student))) {
            showSnackbar("Select student !!");
            return;
        }

        if (TextUtils.isEmpty(et_transaction_name.getText())) {
            showSnackbar("Enter transaction name !!");
            return;
        }

        if (tv_select_date.getText().equals(getString(R.string.select_date))) {
            showSnackbar("Select joining date !!");
            return;
        }

        if (tv_fee_structure.getText().equals(getString(R.string.text_select_structure))) {
            showSnackbar("Select structure !!");
            return;
        }

        if (!TextUtils.isEmpty(et_discount.getText())) {
            // The discount must be strictly less than the structure amount: for a 10000 structure,
            // 9999 passes while 10000 is rejected.
            if (presenter.getSelectedFeeStructure().getAmount() > Integer.parseInt(String.valueOf(et_discount.getText()))) {
                proceedToInstalments();
            } else {
                showSnackbar("Discount cannot be greater than structure amount !!");
            }
        } else {
            proceedToInstalments();
        }


    }

    private void proceedToInstalments() {
        // Starts as NO; it becomes YES only if the organisation allows EzCred, the service is on
        // and the box is checked.
        int ezEmiActive = AppHelper.TriState.NO.getValue();
        if (orgEmiAllowed == AppHelper.ToggleFlagsExtra.yesCode &&
                ezEmiAvailable == AppHelper.ToggleFlags.yesValue &&
                cbAllowEzCredit.isChecked()) {

            double price = presenter.getSelectedFeeStructure().getAmount();
            // Holds the entered discount, not a price; an empty field counts as 0.
            double discountedPrice = !TextUtils.isEmpty(et_discount.getText()) ?
                    Integer.parseInt(et_discount.getText().toString()) : 0;
            // Example: a 20000 structure with a 6000 discount leaves 14000, below 15000, so the
            // record is not built.
            if (price - discountedPrice < 15000) {
                showSnackbar("EzCred not applicable for fees less than 15,000/-");
                return;
            }
            if (presenter.getSelectedFeeStructure().getInstalments().size() != 1) {
                showSnackbar("EzCred applicable only if number of installment is 1");
                return;
            }
        }

        if (orgEmiAllowed == AppHelper.ToggleFlagsExtra.yesCode &&
                ezEmiAvailable == AppHelper.ToggleFlags.yesValue &&
                cbAllowEzCredit.isChecked()) {
            ezEmiActive = AppHelper.TriState.YES.getValue();
        }

        FeeRecord feeRecord = new FeeRecord();
        feeRecord.setId(-1);
        feeRecord.setLocalSelectedStudents(presenter.getSelectedStudents());
        feeRecord.setLocalDeselectedStudents(presenter.getUnselectedStudents());
        feeRecord.setLocalIsAllSelected(presenter.getIsAllSelected());
        // The filter string is taken from the presenter's transaction-name slot, which the
        // student-list result fills with the selected filters, not the typed transaction name.
        feeRecord.setLocalFilterString(presenter.getTransactionName());
        feeRecord.setStructureId(presenter.getSelectedFeeStructure().getId());
        feeRecord.setName(String.valueOf(et_transaction_name.getText()).trim());
        feeRecord.setTaxType(presenter.getSelectedFeeStructure().getTaxType());
        feeRecord.setEzEMIActive(ezEmiActive);
        // Untaxed structures store -1 as the GST type; taxed ones store the type from the bottom
        // sheet.
        if (presenter.getSelectedFeeStructure().getTaxType() == AppHelper.TaxMode.NO_TAX.getValue()) {
            feeRecord.setGstType(-1);
        } else {
            feeRecord.setGstType(gstType);
        }

        if (!TextUtils.isEmpty(et_discount.getText())) {
            feeRecord.setDiscount(Integer.parseInt(String.valueOf(et_discount.getText())));
        }
        feeRecord.setNumberOfInstalments(presenter.getSelectedFeeStructure().getInstalments().size());
        feeRecord.setDateOfJoining(DateUtils2.formatDate(presenter.getSelectedDate().getTime(), getString(R.string.date_format_Z_gmt)));
        // The discount is read back from the record, so the instalment split and the discounted
        // total below use the same figure.
        feeRecord.setInstalments(buildInstalments(feeRecord.getDiscount(), ezEmiActive));
        feeRecord.setDiscountedAmount((int) presenter.getSelectedFeeStructure().getAmount() - feeRecord.getDiscount());

        // Handling-fee payer is 1 when the student bears it, 0 for any other bearer.
        if (((AppHelper.FeeBearer) spinner_handling_charge.getSelectedItem()) == AppHelper.FeeBearer.BY_STUDENT) {
            feeRecord.setHandlingFeePayerType(1);
        } else {
            feeRecord.setHandlingFeePayerType(0);
        }

        Intent intent = new Intent(this, PaymentsInstallmentsActivity.class);
        intent.putExtra("param_fee_record", feeRecord);
        // An OK result from this screen under 13222 closes this activity with OK as well.
        startActivityForResult(intent, 13222);
    }

    private ArrayList<FeeRecordInstalment> buildInstalments(int discount, int ezEmi) {

        // Example: a discount of 100 over instalments of 20, 50 and 50 splits as 34, 33 and 33;
        // the first share exceeds 20, so it is capped at 20 with an excess of 14.
        ArrayList<Integer> discountList = splitDiscountAcrossInstalments(discount, presenter.getSelectedFeeStructure().getInstalments().size());
        // A share larger than its instalment is capped at that amount, and the excess goes to the
        // instalments that still have room.
        int excess = 0;
        for (int i = 0; i < discountList.size(); i++) {
            int amount = (int) presenter.getSelectedFeeStructure().getInstalments().get(i).getAmount();
            if (discountList.get(i) > amount) {
                excess += discountList.get(i) - amount;
                discountList.set(i, amount);
            }
        }
        // The excess is handed out from the first instalment onward, up to each one's remaining
        // room: here the first has none left, and the second takes all 14, giving 20, 47 and 33.
        for (int i = 0; i < discountList.size() && excess > 0; i++) {
            int amount = (int) presenter.getSelectedFeeStructure().getInstalments().get(i).getAmount();
            int extra = Math.min(excess, amount - discountList.get(i));
            discountList.set(i, discountList.get(i) + extra);
            excess -= extra;
        }
        ArrayList<FeeRecordInstalment> instalmentsList = new ArrayList<>();
        for (int i = 0; i < presenter.getSelectedFeeStructure().getInstalments().size(); i++) {
            StructureInstalment structureInstalment = presenter.getSelectedFeeStructure().getInstalments().get(i);
            FeeRecordInstalment instalment = new FeeRecordInstalment();
            // Each instalment records its amount less its discount share: continuing the example,
            // 0, 3 and 17, totalling 120 minus 100.
            instalment.setDiscountedAmount(structureInstalment.getAmount() - discountList.get(i));
            instalment.setDueDate(calculateDueDate(structureInstalment));
            instalment.setEzEMIActive(ezEmi);
            instalmentsList.add(instalment);
        }
        return instalmentsList;
    }


    private ArrayList<Integer> splitDiscountAcrossInstalments(int discount, int instalmentsCount) {
        ArrayList<Integer> distribution = new ArrayList<>(instalmentsCount);
        // With a count of 0 the loop never runs and an empty list is returned, so no division
        // takes place.
        for (int i = 0; i < instalmentsCount; i++) {
            Integer split = discount / instalmentsCount;
            int remainder = discount % instalmentsCount;

            // the first instalment takes the remainder of the even split
            if (i == 0) {
                // Example: 100 over 3 gives 33 each with a remainder of 1, so the shares are 34,
                // 33 and 33 and they always sum back to the discount.
                split += remainder;
            }
            distribution.add(split);
        }

        return distribution;
    }

    private String calculateDueDate(StructureInstalment instalment) {
        AppHelper.DueDateTrigger trigger = AppHelper.DueDateTrigger.valueOf(instalment.getTrigger());
        Calendar calendar;
        calendar = Calendar.getInstance();
        // The due date starts from a copy of the joining date, so adding to it leaves the
        // presenter's date untouched.
        calendar.setTime(presenter.getSelectedDate().getTime());
        if (trigger == AppHelper.DueDateTrigger.NUMBER_OF_DAYS_AFTER_DOJ) {
            calendar.add(Calendar.DATE, instalment.getTriggerValue());
        } else if (trigger == AppHelper.DueDateTrigger.NUMBER_OF_MONTHS_AFTER_DOJ) {
            // Calendar.add clamps the day to the month's length, so 31 January plus one month
            // gives the last day of February; any other trigger keeps the joining date itself.
            calendar.add(Calendar.MONTH, instalment.getTriggerValue());
        }

        return DateUtils2.formatDate(calendar.getTime(), "yyyy-MM-dd");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5742) {  // student select request code
            if (resultCode == RESULT_OK && data != null) {
                // The local fields and the presenter are both updated: the fields feed the next
                // student-list launch, the presenter feeds the record.
                selectedStudents = data.getParcelableArrayListExtra("param_selected_items");
                unselectedStudents = data.getParcelableArrayListExtra("param_unselected_items");
                isAllSelected = data.getIntExtra("param_is_al_selected", 0);
                selectedFilters = data.getStringExtra("param_selected_filters");
                tv_student_name.setText(data.getStringExtra("param_selection_text"));

                presenter.setSelectedStudents(selectedStudents);
                presenter.setUnselectedStudents(unselectedStudents);
                presenter.setIsAllSelected(isAllSelected);
                presenter.setTransactionName(selectedFilters);
            }
        } else if (requestCode == 1234) {
            if (resultCode == RESULT_OK && data != null) {
                presenter.setFeeStructures(data.getParcelableArrayListExtra("param_selectable_list"));
                presenter.setSelectedFeeStructure((FeeStructure) data.getParcelableExtra("param_selected_item"));
                tv_fee_structure.setText(presenter.getSelectedFeeStructure().getName());
                // GST choices are shown only for taxed structures, matching the -1 GST type stored
                // for untaxed ones.
                if (presenter.getSelectedFeeStructure().getTaxType() != AppHelper.TaxMode.NO_TAX.getValue()) {
                    tv_gst_label.setVisibility(View.VISIBLE);
                    tv_gst_type.setVisibility(View.VISIBLE);
                } else {
                    tv_gst_label.setVisibility(View.GONE);
                    tv_gst_type.setVisibility(View.GONE);
                }

                // Unlike showEzCreditEnabled, this can also clear the box when the new structure,
                // the settings or the service do not allow EzCred.
                boolean ezEmiStatusFromStructure = orgEmiAllowed == AppHelper.ToggleFlagsExtra.yesCode &&
                        ezEmiAvailable == AppHelper.ToggleFlags.yesValue &&
                        presenter.getSelectedFeeStructure().getEzEMIAllowed() == AppHelper.TriState.YES.getValue();
                cbAllowEzCredit.setChecked(ezEmiStatusFromStructure);
            } else if (resultCode == RESULT_CANCELED && data != null) {
                presenter.setFeeStructures(data.getParcelableArrayListExtra("param_selectable_list"));
            }
        } else if (requestCode == 13222) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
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
    public void onRequestEnd() {
        // Presenter callback that closes the screen when a request finishes.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detaching before super.onDestroy stops presenter callbacks into a view that is being
            // destroyed.
            presenter.onDetach();
        }
        super.onDestroy();
    }
}
