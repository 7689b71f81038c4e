/*
 * Shows one form for viewing, adding or removing a person linked to a batch or to the tutor. The
 * mode comes from the integer extra "param_cowner_type" when the screen is created. onCreate reads
 * the mode and its parcelable extras, then binds views, injects and attaches the presenter, and
 * only then lets populateViews fill the fields, toolbar and delete dialog. The Done menu item and
 * the remove dialog pass checked input to the presenter, which answers through the view callbacks
 * below. Most success callbacks set RESULT_OK and finish, and a contact picker can prefill the
 * name and number.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.base.TutorBaseModel;
import co.valmera.app.data.model.batch.settings.BatchOwner;
import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.pickcontact.PickContactActivity;
import co.valmera.app.ui.common.utils.dialogs.ConfirmDialog;
import co.valmera.app.ui.common.utils.listeners.ConfirmDialogListener;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import javax.inject.Inject;

public class CownerDetailsActivity extends BaseActivity implements CoownerDetailsMvpView {

    /**
     * Batch the person belongs to. It is set only for modes 78 and 79 and is read when adding or
     * removing a co-owner.
     */
    private BatchBaseModel batchModel;
    /**
     * Existing owner shown in mode 79. Its name, number and tutor id fill the locked form and the
     * remove request.
     */
    private BatchOwner batchOwner;
    /**
     * Mode code read from the intent. Every switch in the class branches on it, so each mode's
     * fields, title, menu and click behaviour follow from this one value.
     */
    private int viewType;
    /**
     * Caretaker record for modes 81 and 83. It supplies the locked fields and the tutor id passed
     * to the removal call.
     */
    private TutorBaseModel tutorModel;
    /**
     * Built in populateViews for every mode. Its message and remove action both depend on
     * viewType.
     */
    private ConfirmDialog confirmDialog;

    @BindView(R.id.ll_remove)
    LinearLayout ll_remove;

    @BindView(R.id.ll_name)
    LinearLayout ll_name;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.ll_mobile)
    LinearLayout ll_mobile;

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.layout_add_from_contacts)
    LinearLayout layout_add_from_contacts;

    /**
     * Filled by injection in setUpPresenter and null until then, which is why onDestroy checks it.
     */
    @Inject
    CownerDetailsPresenter<CoownerDetailsMvpView> presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cowner_details);

        // Each branch reads the same extra with -1 as the default, so an intent without it falls
        // through to the error branch. Modes 78 and 79 need batch details, 79 also needs the owner
        // record, and 81 and 83 read a caretaker record under the same key. Modes 80, 82 and 84
        // need no extras and start with an empty form.
        if (getIntent() != null && getIntent().getIntExtra("param_cowner_type", -1) == 78) {
            viewType = 78;
            batchModel = getIntent().getParcelableExtra("param_batch_details");
        } else if (getIntent() != null && getIntent().getIntExtra("param_cowner_type", -1) == 79) {
            viewType = 79;
            batchModel = getIntent().getParcelableExtra("param_batch_details");
            batchOwner = getIntent().getParcelableExtra("param_cowner_details");
        } else if (getIntent() != null && getIntent().getIntExtra("param_cowner_type", -1) == 80) {
            viewType = 80;
        } else if (getIntent() != null && getIntent().getIntExtra("param_cowner_type", -1) == 81) {
            viewType = 81;
            tutorModel = getIntent().getParcelableExtra("param_cowner_details");
        } else if (getIntent() != null && getIntent().getIntExtra("param_cowner_type", -1) == 82) {
            viewType = 82;
        } else if (getIntent() != null && getIntent().getIntExtra("param_cowner_type", -1) == 83) {
            viewType = 83;
            tutorModel = getIntent().getParcelableExtra("param_cowner_details");
        } else if (getIntent() != null && getIntent().getIntExtra("param_cowner_type", -1) == 84) {
            viewType = 84;
        } else {
            // Any other code, including the -1 default, ends the screen before views are bound or
            // the presenter is attached.
            showToast("Error in displaying faculty details !!");
            finish();
            return;
        }

        // Binding and injection must come first, because populateViews writes to the bound
        // EditText fields and the dialog calls the presenter.
        setUpPresenter();
        populateViews();
    }

    private void setUpPresenter() {
        // Fills the @BindView fields and wires the @OnClick handlers, then hands the unbinder to
        // the base class.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        // Attaching lets the presenter call the view callbacks further down.
        presenter.onAttach(this);
    }

    private void populateViews() {
        setUpToolbar();
        // Add modes hide the remove row and keep the fields editable. View modes fill and lock the
        // fields and show the remove row. Mode 84 also reveals the contact-picker row.
        switch (viewType) {
            case 78:
            case 80:
            case 82:
                ll_remove.setVisibility(View.GONE);
                break;

            case 79:
                et_name.setText(batchOwner.getName());
                et_name.setEnabled(false);
                // the stored number carries a two-digit country prefix
                et_mobile.setText(batchOwner.getMobile().substring(2, batchOwner.getMobile().length()));
                et_mobile.setEnabled(false);
                ll_remove.setVisibility(View.VISIBLE);
                break;

            case 81:
            case 83:
                et_name.setText(tutorModel.getName());
                et_name.setEnabled(false);
                // Drops the first two characters as in mode 79, so a stored "911234567890" shows
                // as "1234567890".
                et_mobile.setText(tutorModel.getMobile().substring(2, tutorModel.getMobile().length()));
                et_mobile.setEnabled(false);
                ll_remove.setVisibility(View.VISIBLE);
                break;
            case 84:
                layout_add_from_contacts.setVisibility(View.VISIBLE);
                break;

        }

        // The dialog is built in every mode, but onDeleteClicked only shows it in 79, 81 and 83.
        setUpDeleteDialog();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        switch (viewType) {
            case 78:
                getSupportActionBar().setTitle("Faculty Details");
                break;

            case 79:
                getSupportActionBar().setTitle("Faculty Details");
                break;
            case 80:
            case 82:
                getSupportActionBar().setTitle("Add care taker");
                break;

            case 81:
            case 83:
                getSupportActionBar().setTitle("Caretaker details");
                break;
            case 84:
                getSupportActionBar().setTitle("Add Assignee");
                break;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setUpDeleteDialog() {
        // Only mode 79 gets the faculty wording. Every other mode gets the caretaker message.
        confirmDialog = ConfirmDialog.newInstance("Cancel", "Remove",
                viewType == 79 ? "Are you sure you want to remove this faculty ?" : "Are you sure you want to remove this caretaker ?", null);
        confirmDialog.setListener(new ConfirmDialogListener() {
            @Override
            public void onNegativeClicked() {
                confirmDialog.dismiss();
            }

            @Override
            public void onPositiveClicked() {
                // A positive click only sends the removal request and leaves the dialog to the
                // screen's own close. The activity finishes when the presenter reports the
                // deletion.
                if (viewType == 79) {
                    presenter.removeCoOwner(batchModel.getBatchId(), batchOwner.getTutorId());
                } else if (viewType == 81) {
                    presenter.removePaymentCaretaker(tutorModel.getTutorId());
                } else if (viewType == 83) {
                    presenter.removeEnquiryCaretaker(tutorModel.getTutorId());
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the add modes get a Done item. View modes show no menu, so their locked values
        // cannot be resubmitted.
        switch (viewType) {
            case 78:
            case 80:
            case 82:
            case 84:
                getMenuInflater().inflate(R.menu.menu_single_option, menu);
                menu.findItem(R.id.option_1).setTitle("Done");
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow finishes without setting a result, so the caller sees RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.option_1) {
            // Each add mode routes to its own submit method. option_1 is inflated only for these
            // four modes.
            switch (viewType) {
                case 78:
                    onSubmitCoOwner();
                    break;

                case 80:
                    addCaretaker();
                    break;

                case 82:
                    onSubmitEnquiryCaretaker();
                    break;

                case 84:
                    onSubmitAssignee();
                    break;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * All four submit methods apply the same checks: a non-empty name and exactly ten characters
     * in the mobile field. For example "98765" gets a snackbar and nothing is sent. Valid text
     * goes to the presenter as typed.
     */
    private void onSubmitCoOwner() {
        hideKeyboard();

        if (TextUtils.isEmpty(et_name.getText())) {
            showSnackbar("Enter name!");
        } else if (TextUtils.isEmpty(et_mobile.getText()) || et_mobile.getText().length() != 10) {
            showSnackbar("Enter a valid mobile number!");
        } else {
            // Passes the batch code here, whereas removal passes the numeric batch id.
            presenter.addCoOwner(batchModel.getBatchCode(), String.valueOf(et_name.getText()), String.valueOf(et_mobile.getText()));
        }
    }

    private void onSubmitAssignee() {
        hideKeyboard();

        if (TextUtils.isEmpty(et_name.getText())) {
            showSnackbar("Enter name!");
        } else if (TextUtils.isEmpty(et_mobile.getText()) || et_mobile.getText().length() != 10) {
            showSnackbar("Enter a valid mobile number!");
        } else {
            // An assignee is sent with only the name and number and no batch data.
            presenter.submitAssignee(String.valueOf(et_name.getText()), String.valueOf(et_mobile.getText()));
        }
    }

    private void addCaretaker() {
        hideKeyboard();

        if (TextUtils.isEmpty(et_name.getText())) {
            showSnackbar("Enter name!");
        } else if (TextUtils.isEmpty(et_mobile.getText()) || et_mobile.getText().length() != 10) {
            showSnackbar("Enter a valid mobile number!");
        } else {
            // Same checks as the co-owner path, but the request goes to submitCaretaker.
            presenter.submitCaretaker(String.valueOf(et_name.getText()), String.valueOf(et_mobile.getText()));
        }
    }

    private void onSubmitEnquiryCaretaker() {
        hideKeyboard();

        if (TextUtils.isEmpty(et_name.getText())) {
            showSnackbar("Enter name!");
        } else if (TextUtils.isEmpty(et_mobile.getText()) || et_mobile.getText().length() != 10) {
            showSnackbar("Enter a valid mobile number!");
        } else {
            // Same checks again, routed to submitEnquiryCaretaker for mode 82.
            presenter.submitEnquiryCaretaker(String.valueOf(et_name.getText()), String.valueOf(et_mobile.getText()));
        }
    }

    @Override
    public String getCountryCode() {
        // Exposed to the presenter through the view interface. The value comes from DateUtils2,
        // using this activity as context.
        return DateUtils2.getCountryCode(this);
    }

    @OnClick(R.id.layout_add_from_contacts)
    public void onAddFromContactClicked() {
        Intent contactsIntent = new Intent(this, PickContactActivity.class);
        // Request code 671 is matched in onActivityResult to read the picked contact.
        startActivityForResult(contactsIntent, 671);
    }

    @OnClick({R.id.ll_name, R.id.et_name})
    public void onNameClicked() {
        // A tap on either the row or the field opens the keyboard only in modes 78, 80 and 82. In
        // other modes the tap does nothing.
        switch (viewType) {
            case 78:
            case 80:
            case 82:
                showKeyboard();
                et_name.requestFocus();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_mobile, R.id.et_mobile})
    public void onMobileClicked() {
        // Same rule as the name field: focus and keyboard are given only in the three editable
        // modes.
        switch (viewType) {
            case 78:
            case 80:
            case 82:
                showKeyboard();
                et_mobile.requestFocus();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_remove)
    public void onDeleteClicked() {
        // Remove is acted on only in the view modes, matching where populateViews makes ll_remove
        // visible.
        switch (viewType) {
            case 79:
            case 81:
            case 83:
                confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public void showAddedCoowner(NameId coowner) {
        Intent intent = new Intent();
        // The added entry goes back to the caller under "PARAM_ADDED_COWNER_DETAILS".
        intent.putExtra("PARAM_ADDED_COWNER_DETAILS", (Parcelable) coowner);
        setResultAndFinish(intent);
    }

    @Override
    public void onCoownerDeleted() {
        Intent intent = new Intent();
        setResultAndFinish(intent);
    }

    @Override
    public void onCoownerAddFinished() {
        // Records analytics only. Unlike most success callbacks, it neither sets a result nor
        // finishes.
        AnalyticsTracker.getInstance().trackUser(this);
        AppHelper.logIntercomEvent("Co-owner Add");
    }

    @Override
    public void refreshCoownerList() {
        // Also records analytics only and leaves the screen open.
        AnalyticsTracker.getInstance().trackUser(this);
        AppHelper.logIntercomEvent("Co-owner Delete");
    }

    @Override
    public void onCaretakerAdded() {
        AppHelper.logIntercomEvent("Caretaker added");
        AppHelper.pushAnalyticsEvent(this, "Caretaker added");
        // These callbacks return an empty RESULT_OK intent, so the caller learns only that the
        // change succeeded.
        Intent intent = new Intent();
        setResultAndFinish(intent);
    }

    @Override
    public void onCaretakerDeleted() {
        AppHelper.logIntercomEvent("Payment caretaker delete");
        AppHelper.pushAnalyticsEvent(this, "Payment caretaker delete");
        Intent intent = new Intent();
        setResultAndFinish(intent);
    }

    @Override
    public void onEnquiryCaretakerAdded() {
        AppHelper.logIntercomEvent("Enquiry caretaker added");
        AppHelper.pushAnalyticsEvent(this, "Enquiry caretaker added");
        Intent intent = new Intent();
        setResultAndFinish(intent);
    }

    @Override
    public void onAssignCoownerSuccess() {
        Intent intent = new Intent();
        setResultAndFinish(intent);
    }

    @Override
    public void onEnquiryCaretakerDeleted() {
        AppHelper.logIntercomEvent("Enquiry caretaker delete");
        AppHelper.pushAnalyticsEvent(this, "Enquiry caretaker delete");
        Intent intent = new Intent();
        setResultAndFinish(intent);
    }

    private void setResultAndFinish(Intent data) {
        // Shared exit for the success paths: set RESULT_OK with the given data, then close the
        // screen.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early exit in onCreate, where injection never ran.
        if (presenter != null) presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 671 is used, and only the first selected contact is
        // read.
        if (requestCode == 671 && resultCode == RESULT_OK) {
            if (data.hasExtra("param_selected_contacts") && data.getParcelableArrayListExtra("param_selected_contacts").size() > 0) {
                ContactModel contactModel = (ContactModel) data.getParcelableArrayListExtra("param_selected_contacts").get(0);
                et_name.setText(contactModel.getName());
                // Removing "+" first turns "+911234567890" into twelve digits, so the step below
                // cuts it to "1234567890". Numbers of any other length are kept as they are once
                // the plus is gone.
                contactModel.setMobile(contactModel.getMobile().replace("+", ""));

                // strip the country code from a 12-digit number
                if (contactModel.getMobile().length() == 12)
                    contactModel.setMobile(contactModel.getMobile().substring(2));

                et_mobile.setText(contactModel.getMobile());
            }
        }
    }

    @Override
    protected BaseViewModel getViewModel() {
        // Returns null, so this screen gives the base class no view model.
        return null;
    }
}
