package co.valmera.app.ui.tutor.enquiry.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.enquiry.Enquiry;
import co.valmera.app.data.model.enquiry.EnquiryActivity;
import co.valmera.app.data.model.enquiry.EnquiryFollowup;
import co.valmera.app.data.model.enquiry.EnquiryListActivityModel;
import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment;
import co.valmera.app.ui.tutor.enquiry.edit.EditEnquiryActivity;
import co.valmera.aryains.R;

/**
 * One enquiry (param_enquiry): its follow-up activities and status; the tutor plans a follow-up,
 * changes the status, edits or deletes the enquiry or adds the enquirer as a student to chosen batches.
 */
public class EnquiryDetailsActivity extends BaseActivity implements EnquiryDetailsView {

    public static final String PARAM_ENQUIRY = "param_enquiry";
    /** The tutor whose enquiry a caretaker opens; -1 for the tutor's own. */
    public static final String PARAM_CARETAKER_TUTOR = "param_caretaker_tutor";
    private static final int REQUEST_EDIT_ENQUIRY = 903;

    @Inject
    public EnquiryDetailsMvpPresenter<EnquiryDetailsView> presenter;

    private Enquiry enquiry;
    private int caretakerTutor;

    public static Intent createIntent(Context context, Enquiry enquiry, int caretakerTutor) {
        return new Intent(context, EnquiryDetailsActivity.class)
                .putExtra(PARAM_ENQUIRY, enquiry)
                .putExtra(PARAM_CARETAKER_TUTOR, caretakerTutor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enquiry = getIntent().getParcelableExtra(PARAM_ENQUIRY);
        if (enquiry == null) {
            finish();
            return;
        }
        caretakerTutor = getIntent().getIntExtra(PARAM_CARETAKER_TUTOR, -1);
        setContentView(R.layout.activity_enquiry_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(enquiry.getName());
        }
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        ((TextView) findViewById(R.id.tv_enquiry_mobile)).setText(enquiry.getMobile());
        ((TextView) findViewById(R.id.tv_enquiry_status)).setText(statusName(enquiry.getStatus()));
        findViewById(R.id.btn_enquiry_status).setOnClickListener(v -> chooseStatus());
        findViewById(R.id.btn_enquiry_delete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.enquiry_delete_confirm)
                .setPositiveButton(R.string.enquiry_delete, (d, w) -> presenter.deleteEnquiry(enquiry.getId(), caretakerTutor))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        findViewById(R.id.btn_enquiry_add_student).setOnClickListener(v -> presenter.loadBatches());
        findViewById(R.id.btn_enquiry_follow_up).setOnClickListener(v -> chooseFollowUp());
        findViewById(R.id.btn_enquiry_edit).setOnClickListener(v -> startActivityForResult(new Intent(this, EditEnquiryActivity.class)
                .putExtra(PARAM_ENQUIRY, enquiry).putExtra("PARAM_IS_EDITABLE", true), REQUEST_EDIT_ENQUIRY));
        presenter.fetchEnquiryActivities(enquiry.getId(), caretakerTutor);
    }

    /** A follow-up's type, then its day (today on) and a time after now. */
    private void chooseFollowUp() {
        ArrayList<EnquiryFollowup> types = EnquiryFollowup.getEnquiryFollowups();
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) names[i] = types.get(i).getItemName();
        new AlertDialog.Builder(this)
                .setItems(names, (d, which) -> {
                    Calendar day = Calendar.getInstance();
                    DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
                    datePicker.setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
                    datePicker.setMinDate(day.getTimeInMillis());
                    datePicker.setDateSetListener((year, month, dayOfMonth) -> {
                        day.set(year, month, dayOfMonth);
                        chooseFollowUpTime(types.get(which).getValue(), day);
                    });
                    datePicker.show(getSupportFragmentManager(), DatePickerDialogFragment.TAG);
                })
                .show();
    }

    private void chooseFollowUpTime(String type, Calendar day) {
        TimePickerDialogFragment timePicker = new TimePickerDialogFragment();
        timePicker.setTime(day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE), false);
        timePicker.setTimeSetListener((hourOfDay, minute) -> {
            if (presenter.isTimeInPast(day, hourOfDay, minute)) {
                showToast("Enquiry time should be after current time !!");
                chooseFollowUpTime(type, day);
                return;
            }
            day.set(Calendar.HOUR_OF_DAY, hourOfDay);
            day.set(Calendar.MINUTE, minute);
            EnquiryActivity followUp = new EnquiryActivity();
            followUp.setType(type);
            followUp.setEndTime(presenter.formatCalendarDate(day));
            presenter.addActivity(enquiry.getId(), followUp, caretakerTutor);
        });
        timePicker.show(getSupportFragmentManager(), TimePickerDialogFragment.TAG);
    }

    private void chooseStatus() {
        ArrayList<EnquiryStatus> statuses = EnquiryStatus.getEnquiryStatuses();
        String[] names = new String[statuses.size()];
        for (int i = 0; i < names.length; i++) names[i] = statuses.get(i).getName();
        new AlertDialog.Builder(this)
                .setItems(names, (d, which) -> presenter.updateEnquiryStatus(enquiry.getId(), statuses.get(which), caretakerTutor))
                .show();
    }

    @Override
    public void showActivities(EnquiryListActivityModel enquiryActivityModel) {
        StringBuilder text = new StringBuilder();
        if (enquiryActivityModel.getEnquiryActivityModel() != null
                && enquiryActivityModel.getEnquiryActivityModel().getEnquiryActivities() != null) {
            for (EnquiryActivity activity : enquiryActivityModel.getEnquiryActivityModel().getEnquiryActivities()) {
                if (text.length() > 0) text.append('\n');
                text.append(activity.getType()).append(" · ").append(activity.getStatus()).append(" · ").append(activity.getEndTime());
            }
        }
        ((TextView) findViewById(R.id.tv_enquiry_activities)).setText(text.length() > 0 ? text : getString(R.string.enquiry_no_activities));
    }

    @Override
    public void showEnquiryStatusUpdated(EnquiryStatus enquiryStatus) {
        ((TextView) findViewById(R.id.tv_enquiry_status)).setText(enquiryStatus.getName());
        setResult(RESULT_OK);
    }

    @Override
    public void showBatches(ArrayList<BatchBaseModel> batches) {
        String[] names = new String[batches.size()];
        boolean[] checked = new boolean[batches.size()];
        for (int i = 0; i < names.length; i++) names[i] = batches.get(i).getName();
        new AlertDialog.Builder(this)
                .setTitle(R.string.enquiry_add_student)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.enquiry_add_student, (d, w) -> {
                    ArrayList<BatchBaseModel> chosen = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) if (checked[i]) chosen.add(batches.get(i));
                    presenter.addStudent(enquiry.getName(), enquiry.getMobile(), chosen, enquiry.getId());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The presenter reloads the follow-ups itself. */
    @Override
    public void showActivityAdded() {
        setResult(RESULT_OK);
    }

    @Override
    public void showStudentAdded() {
        showToast(getString(R.string.enquiry_student_added));
        setResult(RESULT_OK);
    }

    @Override
    public void showInvalidMobileError() {
        showToast(getString(R.string.enquiry_invalid_mobile));
    }

    @Override
    public void dismissDialog() {
        // Nothing is left open: the delete confirmation closes itself when its button is pressed.
    }

    @Override
    public void finishScreen() {
        setResult(RESULT_OK);
        finish();
    }

    /** The edited enquiry comes back under param_enquiry. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_ENQUIRY && resultCode == RESULT_OK && data != null && data.hasExtra(PARAM_ENQUIRY)) {
            enquiry = data.getParcelableExtra(PARAM_ENQUIRY);
            if (getSupportActionBar() != null) getSupportActionBar().setTitle(enquiry.getName());
            ((TextView) findViewById(R.id.tv_enquiry_mobile)).setText(enquiry.getMobile());
            ((TextView) findViewById(R.id.tv_enquiry_status)).setText(statusName(enquiry.getStatus()));
            setResult(RESULT_OK);
        }
    }

    /** A status value ("high") by the name the status choice shows ("High Interest"); an unknown one as it is. */
    private static String statusName(String value) {
        EnquiryStatus status = value == null ? null : EnquiryStatus.valueOfStatusValue(value);
        return status == null ? value : status.getName();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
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
        if (presenter != null) presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
