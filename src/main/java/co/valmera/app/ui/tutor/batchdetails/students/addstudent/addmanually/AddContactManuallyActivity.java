/*
 * Takes one typed name and mobile number and passes them to the injected presenter, either as a
 * new student for the batch code from the launching intent or as a parent contact for a student id
 * from that intent. onCreate checks the extras, then binds the views, injects the fields and
 * attaches this view to the presenter, in that order. Results come back through the
 * AddContactsView methods. showErrorList either keeps the screen open or returns the typed contact
 * with RESULT_OK. The contacts list built on each accepted click is the state that showErrorList
 * later converts.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addmanually;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddContactsView;
import co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsMvpPresenter;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as the AddContactsView for the presenter and supplies it with the batch code, the country
 * code and this activity.
 */
public class AddContactManuallyActivity extends BaseActivity implements AddContactsView {

    /**
     * Null until setupInjection runs, and used only after onAttach has registered this view.
     */
    @Inject
    AddStudentFromContactsMvpPresenter<AddContactsView> presenter;
    @BindView(R.id.et_student_name)
    EditText et_student_name;

    @BindView(R.id.et_student_mobile)
    EditText et_student_mobile;

    @BindView(R.id.button_add)
    Button button_add;
    /**
     * Read from PARAM_BATCH_CODE and guaranteed non-null once onCreate gets past its guard, and
     * then returned by getBatchCode.
     */
    private String batchCode;
    /**
     * The value 4 selects the student path, both for the button text and in onAddStudentClicked,
     * and 5 selects the "Add Parent" toolbar title.
     */
    private int addType;
    /**
     * Stays null until the first accepted click, which replaces it with a new list holding exactly
     * the one contact typed.
     */
    ArrayList<ContactModel> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_manually);

        // A missing intent, batch code or add-type extra ends the screen at once, and the return
        // skips view binding and injection entirely.
        if (getIntent() == null || getIntent().getStringExtra("PARAM_BATCH_CODE") == null || !getIntent().hasExtra("param_add_type")) {
            showToast("Error !!");
            finish();
            return;
        }
        batchCode = getIntent().getStringExtra("PARAM_BATCH_CODE");
        // The default 4 applies only if the extra exists but is not an int, because hasExtra was
        // already checked above.
        addType = getIntent().getIntExtra("param_add_type", 4); //for add student

        // setContentView has to run before this, because ButterKnife.bind looks up the views in
        // the inflated layout.
        setupInjection();
        setupViews();
    }

    private void setupInjection() {
        // The Unbinder goes to BaseActivity, and binding happens before onAttach, so the fields
        // are set before the presenter can call back.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    private void setupViews() {
        setupToolbar();
        // Only 4 gives "Add student", and every other value, 5 included, gives "Add parent".
        if (addType == 4)
            button_add.setText("Add student");
        else
            button_add.setText("Add parent");

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_cross);
        setSupportActionBar(toolbar);
        // Only 5 gives "Add Parent", and any other value falls back to "Add Student".
        if (addType == 5) {
            getSupportActionBar().setTitle("Add Parent");
        } else {
            getSupportActionBar().setTitle("Add Student");
        }

        // Shows the close icon set above as the up button, and tapping it arrives as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes without calling setResult, so the caller receives the default RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.button_add)
    public void onAddStudentClicked() {
        hideKeyboard();
        // TextUtils.isEmpty counts both null and zero length as empty, so both fields must hold at
        // least one character.
        if (!TextUtils.isEmpty(et_student_name.getText()) && !TextUtils.isEmpty(et_student_mobile.getText())
        ) {
            // Only lengths are compared: "Al" is rejected as too short, and the mobile must be
            // exactly 10 characters long, so "98765" fails.
            if (et_student_name.getText().length() < 3)
                showSnackbar("Name should be at least 3 character long");
            else if (et_student_mobile.getText().length() != 10)
                showSnackbar("Mobile should be 10 digits !!");
            else {
                // A new list is built on every accepted click, so an earlier attempt that was
                // rejected never piles up here.
                contacts = new ArrayList<>();
                ContactModel model = new ContactModel();
                model.setName(String.valueOf(et_student_name.getText()));
                model.setMobile(String.valueOf(et_student_mobile.getText()));
                contacts.add(model);

                // The student path sends the whole list for the batch, and the parent path sends
                // the single model with the student id.
                if (addType == 4)
                    presenter.addStudentsFromContacts(contacts);
                else {
                    // If param_student_id is missing or 0, nothing is sent and the screen stays
                    // open without any message.
                    if (getIntent().getIntExtra("param_student_id", 0) != 0)
                        presenter.addParentContact(model, getIntent().getIntExtra("param_student_id", 0));
                }
            }
        } else
            showSnackbar("Name & Mobile cannot be empty !!");
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public BaseActivity getActivity4() {
        return this;
    }

    @Override
    public String getBatchCode() {
        return batchCode;
    }

    @Override
    public void closeAddScreen() {
        // Only records tracking and log events. It neither finishes the screen nor sets a result.
        AnalyticsTracker.getInstance().track(this);
        AppHelper.logIntercomEvent("Student Add to Batch");
    }

    @Override
    public void refreshCaretakers() {

    }

    @Override
    public void refreshEnquiryCaretakers() {

    }

    @Override
    public void refreshFaculties() {
        AppHelper.logIntercomEvent("Faculty Added to Course");
    }

    @Override
    public void refreshParents() {
        // Records the same tracking call as closeAddScreen, then logs a parent event, and leaves
        // the screen open.
        AnalyticsTracker.getInstance().track(this);
        AppHelper.logIntercomEvent("Parent Add");
    }

    /**
     * A non-empty list from the presenter means the entry was rejected, so the screen stays open;
     * otherwise the result carries the contacts typed here, converted, and the screen then
     * finishes with RESULT_OK.
     */
    @Override
    public void showErrorList(ArrayList<StudentBaseModel> baseModels) {
        if (baseModels != null && !baseModels.isEmpty()) {
            showSnackbar("Could not add, please check the name and mobile !!");
            return;
        }

        Intent returnIntent = new Intent();
        // Each typed contact is wrapped as a StudentBaseModel, so for one accepted entry the extra
        // holds a one-element list.
        returnIntent.putParcelableArrayListExtra("param_added_students", getStudentBaseModels());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Converts contacts in order, making one StudentBaseModel from each ContactModel.
     */
    private ArrayList<StudentBaseModel> getStudentBaseModels() {
        ArrayList<StudentBaseModel> baseModels = new ArrayList<>();
        for (ContactModel model : contacts) {
            baseModels.add(new StudentBaseModel(model));
        }
        return baseModels;
    }

    @Override
    public String getCountryCode() {
        // Takes the country code from DateUtils2 using this activity as the context.
        return DateUtils2.getCountryCode(this);
    }
}
