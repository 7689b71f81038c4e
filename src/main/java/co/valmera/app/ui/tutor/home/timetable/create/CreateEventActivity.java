package co.valmera.app.ui.tutor.home.timetable.create;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.aryains.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Creates a timetable event for some of the tutor's batches, or, with PARAM_IS_UPDATING, renames
 * or moves the event PARAM_EVENT_ID. The event starts at a local date and time that is sent as an
 * instant in the app's GMT format; RESULT_OK tells the timetable to reload.
 */
public class CreateEventActivity extends BaseActivity implements CreateEventView {

    private static final String GMT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    @Inject
    CreateEventMvpPresenter<CreateEventView> presenter;

    private EditText etEventName;
    private TextView tvBatches;
    private TextView tvDate;
    private TextView tvTime;
    private CheckBox cbSendSms;
    private boolean isUpdating;
    private int eventId;
    private final Calendar startTime = Calendar.getInstance();
    private ArrayList<BatchBaseModel> batches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        isUpdating = getIntent().getBooleanExtra("PARAM_IS_UPDATING", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(isUpdating ? "Edit Event" : "Create Event");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        etEventName = findViewById(R.id.et_event_name);
        tvBatches = findViewById(R.id.tv_select_batches);
        tvDate = findViewById(R.id.tv_event_date);
        tvTime = findViewById(R.id.tv_event_time);
        cbSendSms = findViewById(R.id.cb_send_sms);
        Button bCreate = findViewById(R.id.b_create_event);
        bCreate.setText(isUpdating ? "UPDATE" : "CREATE");
        bCreate.setOnClickListener(view -> onSubmitClicked());
        tvDate.setOnClickListener(view -> pickDate());
        tvTime.setOnClickListener(view -> pickTime());

        startTime.add(Calendar.HOUR_OF_DAY, 1);
        startTime.set(Calendar.MINUTE, 0);
        if (isUpdating) {
            eventId = getIntent().getIntExtra("PARAM_EVENT_ID", -1);
            etEventName.setText(getIntent().getStringExtra("PARAM_EVENT_NAME"));
            tvBatches.setText(getIntent().getStringExtra("PARAM_BATCH_NAME"));
            readStartTime(getIntent().getStringExtra("PARAM_EVENT_TIME"));
        } else {
            tvBatches.setOnClickListener(view -> pickBatches());
            presenter.loadBatches();
        }
        updateDateTimeText();
    }

    private void readStartTime(String time) {
        if (TextUtils.isEmpty(time)) return;
        SimpleDateFormat format = new SimpleDateFormat(GMT_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            startTime.setTime(format.parse(time));
        } catch (ParseException e) {
            // keeps the default start
        }
    }

    private void updateDateTimeText() {
        tvDate.setText(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(startTime.getTime()));
        tvTime.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(startTime.getTime()));
    }

    private void pickDate() {
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, day) -> {
            startTime.set(year, month, day);
            updateDateTimeText();
        }, startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    private void pickTime() {
        new TimePickerDialog(this, (picker, hour, minute) -> {
            if (presenter.isDateTimeInPast(startTime, hour, minute)) {
                showSnackbar("Select a time in the future");
                return;
            }
            startTime.set(Calendar.HOUR_OF_DAY, hour);
            startTime.set(Calendar.MINUTE, minute);
            updateDateTimeText();
        }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE), false).show();
    }

    private void pickBatches() {
        if (batches.isEmpty()) {
            showSnackbar("No batches to choose from");
            return;
        }
        String[] names = new String[batches.size()];
        boolean[] checked = new boolean[batches.size()];
        for (int i = 0; i < batches.size(); i++) {
            names[i] = batches.get(i).getName();
            checked[i] = batches.get(i).isSelected();
        }
        new AlertDialog.Builder(this)
                .setTitle("Select Batches")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> batches.get(which).setIsSelected(isChecked))
                .setPositiveButton("DONE", (dialog, which) -> showSelectedBatches())
                .show();
    }

    private void showSelectedBatches() {
        for (BatchBaseModel batch : batches) {
            if (batch.isSelected()) {
                tvBatches.setText(presenter.getSelectedBatchNames(batches));
                return;
            }
        }
        tvBatches.setText(R.string.select_batches);
    }

    private void onSubmitClicked() {
        String name = String.valueOf(etEventName.getText()).trim();
        if (TextUtils.isEmpty(name)) {
            showSnackbar("Enter event name");
        } else if (presenter.isDateTimeInPast(startTime, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE))) {
            showSnackbar("Select a time in the future");
        } else {
            SimpleDateFormat format = new SimpleDateFormat(GMT_FORMAT, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String start = format.format(startTime.getTime());
            if (isUpdating) {
                presenter.updateEvent(eventId, start, name, cbSendSms.isChecked());
            } else {
                presenter.createEvent(name, batches, start, cbSendSms.isChecked());
            }
        }
    }

    @Override
    public void showBatches(ArrayList<BatchBaseModel> batchCodes) {
        batches = batchCodes == null ? new ArrayList<>() : batchCodes;
    }

    @Override
    public void showBatchSelectionError() {
        showSnackbar("Select at least one batch");
    }

    @Override
    public void showEventCreated(boolean sendSMS, boolean isBatchAvailable) {
        showToast(sendSMS ? "Event created, students will get an SMS" : "Event created");
    }

    @Override
    public void showEventUpdated() {
        showToast("Event updated");
        closeScreen();
    }

    @Override
    public void closeScreen() {
        setResult(RESULT_OK);
        finish();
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
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }
}
