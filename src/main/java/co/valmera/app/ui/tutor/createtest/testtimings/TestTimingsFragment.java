/*
 * Collects the schedule for a test being created or edited, validates it and hands each value to
 * the hosting activity through OnTestTimingsInteractionListener. Online tests whose provider is
 * CLP_CMS get a start, end and optional result date-time, an attempt limit and result settings;
 * every other test gets a single date and time. Values arrive through the fragment arguments, are
 * shown by initViews, and are changed through chained date-then-time picker dialogs whose
 * callbacks write into shared Calendar fields. In edit mode loaded calendars are shifted forward
 * by 19800000 ms at most once each, tracked by the *Adjusted flags. onDoneClicked validates the
 * chosen branch and finishes through persistTimings or by calling onTestTimingsSaved directly.
 */
package co.valmera.app.ui.tutor.createtest.testtimings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.analytics.EventTracker;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class TestTimingsFragment extends BaseFragment implements TestTimingsView {

    /**
     * Callbacks the hosting activity must implement; the setters receive values as the user
     * confirms them or as onDoneClicked and persistTimings push them, and onTestTimingsSaved is
     * called only after the chosen branch has passed its validation.
     */
    public interface OnTestTimingsInteractionListener {
        void onTestTimingsSaved();

        void setSendSms(boolean sendSms);

        void setRemindSms(boolean remindSms);

        void setTestDate(Calendar testDate);

        void setTestTime(Calendar testTime);

        void setStartTime(Calendar startTime);

        void setEndTime(Calendar endTime);

        void setResultTime(Calendar resultTime);

        void setResultCheck(int resultCheck);

        void setNumberOfAttempts(long nofOfAttempts);
    }

    public static final String TAG = TestTimingsFragment.class.getSimpleName();

    /**
     * Toggles whether results or ranks are shown; its label and note text depend on the test kind,
     * set in setupResultSettings.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.swToShowTestResult)
    SwitchCompat swToShowTestResult;
    /**
     * Holds the single date and time pickers used for every test that is not an online CLP_CMS
     * test.
     */
    @BindView(R.id.ll_offline_proprofs_time)
    View ll_offline_proprofs_time;
    /**
     * Holds the start and end date-time pickers used only for online CLP_CMS tests.
     */
    @BindView(R.id.ll_cms_time)
    View ll_cms_time;
    @BindView(R.id.ll_noa)
    View ll_noa;

    @BindView(R.id.rb_specific_date)
    RadioButton rb_specific_date;

    @BindView(R.id.rb_deadline)
    RadioButton rb_deadline;

    @BindView(R.id.tv_select_start_time)
    TextView tv_select_start_time;

    @BindView(R.id.tv_select_end_time)
    TextView tv_select_end_time;

    @BindView(R.id.tv_select_date)
    public TextView tv_select_date;

    @BindView(R.id.tv_select_time)
    public TextView tv_select_time;

    @BindView(R.id.cb_remind_sms_test)
    CheckBox cb_remind_sms_test;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.cb_send_sms_test)
    CheckBox cb_send_sms_test;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.tvDeadline)
    TextView tvDeadline;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.tvOnSpecificDate)
    TextView tvOnSpecificDate;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.ll_test_result_settings)
    LinearLayout ll_test_result_settings;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.tvNote)
    TextView tvNote;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.ll_test_specific_time)
    LinearLayout ll_test_specific_time;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.tv_specific_date)
    TextView tv_specific_date;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.cb_noa)
    CheckBox cb_noa;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.et_no_of_attempts)
    public EditText et_no_of_attempts;

    /**
     * Injected in setupInjection and used for all date formatting, parsing and time comparisons;
     * detached in onDestroy.
     */
    @Inject
    public TestTimingsPresenter<TestTimingsView> presenter;

    /**
     * Set from the host context in onAttach and cleared in onDetach and onDestroy, so picker
     * callbacks that run while detached would find it null.
     */
    private OnTestTimingsInteractionListener listener;

    /**
     * Date-only calendar for non-CMS tests; year, month and day are set by onTestDateSet.
     */
    private Calendar testDate;
    /**
     * Time-of-day calendar for non-CMS tests; only its hour and minute are read.
     */
    private Calendar testTime;
    private Calendar startTime;
    private Calendar endTime;
    /**
     * Result publish date-time; when the deadline option is chosen onDoneClicked points it at the
     * same Calendar object as endTime.
     */
    private Calendar resultDate;
    /**
     * Each flag records that its calendar has already received the 19800000 ms shift, so the
     * display helpers, the pickers and persistTimings add it at most once per calendar.
     */
    private boolean startTimeAdjusted = false;
    private boolean endTimeAdjusted = false;
    private boolean resultDateAdjusted = false;
    /**
     * True only when a result time came in through the arguments; gates the result shift in
     * showResultTimePicker and persistTimings so a freshly picked result date is never shifted.
     */
    private boolean resultTimeSet = false;
    private TestBaseModel testModel;
    private BatchBaseModel batchModel;
    /**
     * Attempt limit; -1 means unlimited, as written by onNoaCbClicked and checked in initViews.
     */
    private long numberOfAttempts = 0;
    private boolean editMode = false;

    /**
     * Packs every input into the arguments Bundle under the keys that initViews reads back;
     * testModel must be non-null because its attempt count is read here, and any of the Calendar
     * parameters may be null for an unscheduled test.
     */
    public static TestTimingsFragment newInstance(BatchBaseModel batchModel, TestBaseModel testModel,
                                                  Calendar testDate, Calendar testTime,
                                                  Calendar startTime, Calendar endTime, Calendar resultTime,  Boolean isEdit) {

        Bundle args = new Bundle();
        args.putParcelable("param_batch_details", batchModel);
        args.putParcelable("param_test", testModel);
        args.putSerializable("param_date", testDate);
        args.putSerializable("param_time", testTime);
        args.putSerializable("PARAM_START_TIME", startTime);
        args.putSerializable("PARAM_END_TIME", endTime);
        args.putSerializable("PARAM_RESULT_TIME", resultTime);
        args.putLong("PARAM_NOA", testModel.getNumberOfAttempts());
        args.putBoolean("PARAM_IS_EDIT", isEdit);
        TestTimingsFragment fragment = new TestTimingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails fast with a RuntimeException if the host does not implement the callback interface, so
     * every later listener call can assume a non-null listener while attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTestTimingsInteractionListener) {
            listener = (OnTestTimingsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_timings, container, false);
        setupInjection(view);
        return view;
    }

    /**
     * Order matters: views must be bound before injection and before presenter.onAttach, because
     * presenter work can lead back to view methods that touch the bound widgets.
     */
    private void setupInjection(View view) {
        super.setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    /**
     * Reads every argument into fields, then shows the section that matches the test kind and
     * fills its labels; does nothing at all when the fragment has no arguments.
     */
    @Override
    protected void initViews(View view) {
        if (getArguments() == null)
            return;

        batchModel = getArguments().getParcelable("param_batch_details");
        testModel = getArguments().getParcelable("param_test");
        testDate = (Calendar) getArguments().getSerializable("param_date");
        testTime = (Calendar) getArguments().getSerializable("param_time");

        startTime = (Calendar) getArguments().getSerializable("PARAM_START_TIME");
        endTime = (Calendar) getArguments().getSerializable("PARAM_END_TIME");
        resultDate = (Calendar) getArguments().getSerializable("PARAM_RESULT_TIME");
        // A non-null incoming result time marks it as loaded, which later enables its one-time
        // shift.
        if (resultDate != null) {
            resultTimeSet = true;
        }
        numberOfAttempts = getArguments().getLong("PARAM_NOA");
        editMode = getArguments().getBoolean("PARAM_IS_EDIT", false);

        // Same test that setupResultSettings and onDoneClicked use to pick the CMS branch, so the
        // visible section and the validation always agree.
        if (testModel.getTestType() == AppHelper.TestMode.Online.getValue() &&
                testModel.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue()) {
            ll_cms_time.setVisibility(View.VISIBLE);
            ll_offline_proprofs_time.setVisibility(View.GONE);
            // The update helpers both set the label and apply the one-time shift, so each loaded
            // calendar is shifted here before any picker opens.
            if (startTime != null)
                updateStartTimeText();
            if (endTime != null)
                updateEndTimeText();
            if (resultDate != null) {
                updateResultDateText();
            }
        } else {
            ll_cms_time.setVisibility(View.GONE);
            ll_offline_proprofs_time.setVisibility(View.VISIBLE);
            if (testDate != null) {
                updateDateText();
            }

            if (testTime != null) {
                updateTimeText();
            }
        }

        // Editing a test that is already unlimited locks the checkbox on and the field off, so the
        // limit cannot be brought back; a positive count is shown as text, and a count of 0 leaves
        // the field as laid out.
        if(editMode && numberOfAttempts == -1) {
            cb_noa.setEnabled(false);
            cb_noa.setChecked(true);
            et_no_of_attempts.setEnabled(false);
        } else if(numberOfAttempts>0) {
            et_no_of_attempts.setText(numberOfAttempts + "");
        }

        // Runs last so that resultDate is already loaded when the result radio buttons and label
        // are filled.
        setupResultSettings(testModel);
    }

    private void updateDateText() {
        tv_select_date.setText(presenter.formatDate(testDate));
    }

    private void updateTimeText() {
        tv_select_time.setText(presenter.formatTime(testTime));
    }

    /**
     * Formats the label from the unshifted value first and only then adds the offset once, so the
     * label shows the time as loaded while the stored calendar holds the shifted time that later
     * pickers and persistTimings expect.
     */
    private void updateStartTimeText() {
        tv_select_start_time.setText(presenter.formatDateTime(startTime));
        if (!startTimeAdjusted){
            startTimeAdjusted = true;
            // 19800000 ms = 5 hours 30 minutes
            startTime.setTimeInMillis(startTime.getTimeInMillis() + 19800000);
        }
    }

    /**
     * Same format-then-shift-once pattern as updateStartTimeText, applied to endTime.
     */
    private void updateEndTimeText() {
        tv_select_end_time.setText(presenter.formatDateTime(endTime));
        if (!endTimeAdjusted){
            endTimeAdjusted = true;
            endTime.setTimeInMillis(endTime.getTimeInMillis() + 19800000);
        }
    }

    /**
     * Same pattern for the result date; sets resultDateAdjusted so persistTimings and
     * showResultTimePicker will not shift it again.
     */
    private void updateResultDateText() {
        tv_specific_date.setText(presenter.formatDateTime(resultDate));
        if(!resultDateAdjusted) {
            resultDateAdjusted = true;
            resultDate.setTimeInMillis(resultDate.getTimeInMillis() + 19800000);
        }
    }

    /**
     * First step of the start date-time chain; the chosen date leads on to showStartTimePicker
     * through onStartDateSet.
     */
    @OnClick(R.id.tv_select_start_date)
    public void onSelectStartDateClicked() {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        if (startTime != null){
            // The picker is seeded from a separate Calendar built from the same instant, so
            // reading its fields leaves startTime untouched.
            Calendar tempStart = Calendar.getInstance();
            tempStart.setTimeInMillis(startTime.getTimeInMillis());
            fragment.setDate(tempStart.get(Calendar.YEAR),
                    tempStart.get(Calendar.MONTH),  tempStart.get(Calendar.DAY_OF_MONTH));
        }
        fragment.setListener((year, month, dayOfMonth) -> onStartDateSet(year, month, dayOfMonth));
        fragment.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Creates startTime on first use, with the current time filling the fields not set here, then
     * writes only the date fields and moves on to the time picker.
     */
    private void onStartDateSet(int year, int month, int dayOfMonth) {
        if (startTime == null)
            startTime = Calendar.getInstance();

        startTime.set(Calendar.YEAR, year);
        startTime.set(Calendar.MONTH, month);
        startTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        showStartTimePicker();
    }

    /**
     * Seeds the time picker from startTime; with no startTime the picker uses its own default
     * time.
     */
    private void showStartTimePicker() {
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        if (startTime != null) {
            Calendar timeDummy = Calendar.getInstance();
            // In edit mode a calendar that has not been shifted yet is shown shifted, and the flag
            // is set because the hour and minute picked next overwrite startTime's own, so
            // persistTimings must not add the offset a second time.
            if (editMode) {
                if (!startTimeAdjusted) {
                    startTimeAdjusted = true;
                    timeDummy.setTimeInMillis(startTime.getTimeInMillis() + 19800000);
                } else {
                    timeDummy.setTimeInMillis(startTime.getTimeInMillis());
                }
            } else {
                timeDummy.setTimeInMillis(startTime.getTimeInMillis());
            }
            timePickerDialogFragment.setTime(timeDummy.get(Calendar.HOUR_OF_DAY),
                    timeDummy.get(Calendar.MINUTE), false);
        }
        timePickerDialogFragment.setListener((hourOfDay, minute) -> onStartTimeSet(hourOfDay, minute));
        timePickerDialogFragment.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * Completes the chain: writes hour and minute, reports the calendar to the host and refreshes
     * the label with formatSelectedDateTime instead of formatDateTime.
     */
    private void onStartTimeSet(int hourOfDay, int minute) {
        startTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        startTime.set(Calendar.MINUTE, minute);
        listener.setStartTime(startTime);
        tv_select_start_time.setText(presenter.formatSelectedDateTime(startTime));
    }

    /**
     * Bound to the unlimited-attempts checkbox; checking stores -1 and locks the field, unchecking
     * restores a numeric count; both outcomes are tracked at the end.
     */
    @OnCheckedChanged(R.id.cb_noa)
    public void onNoaCbClicked(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            // Analytics failures, including a null batchModel, are caught and logged so they never
            // stop the checkbox from updating the field.
            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("ACTION", "Online test unlimited attempt");
                properties.put("batchId", batchModel.getBatchId());
                properties.put("batchCode", batchModel.getBatchCode());
                AnalyticsTracker.INSTANCE.trackEvent(properties, this.requireContext());
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            // The toast is skipped only when editing a test that was already unlimited, so the
            // initial locked state set by initViews does not raise a message.
            if (!editMode || numberOfAttempts != -1) {
                showToast("Number of attempts set to unlimited. Uncheck if you want to set a limit!");
            }
            // The field shows the word Unlimited, but onDoneClicked never parses it because it
            // skips parsing while the checkbox is checked.
            et_no_of_attempts.setText("Unlimited");
            et_no_of_attempts.setEnabled(false);
            numberOfAttempts = -1;
        } else {
            // Unticking restores the loaded count when editing a test that had one; otherwise it
            // resets the count to 1, the lowest value isValidAttemptCount accepts.
            long loadedAttempts = getArguments() != null ? getArguments().getLong("PARAM_NOA") : 0;
            numberOfAttempts = editMode && loadedAttempts > 0 ? loadedAttempts : 1;
            et_no_of_attempts.setText(numberOfAttempts+"");
            et_no_of_attempts.setEnabled(true);
        }

        // Runs for both states and records UNLIMITED or LIMITED from the new checked value.
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", batchModel.getBatchId());
            properties.put("batchCode", batchModel.getBatchCode());
            properties.put("attemptsCount", isChecked ? "UNLIMITED" : "LIMITED");
            EventTracker.INSTANCE.trackEventAttemptsSelect(requireContext(), properties);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Only records the change and warns when notification SMS is turned off; the value itself is
     * read from the checkbox in onDoneClicked and persistTimings.
     */
    @OnCheckedChanged(R.id.cb_send_sms_test)
    public void onSendSmsCheck(CompoundButton buttonView, boolean isChecked) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", batchModel.getBatchId());
            properties.put("batchCode", batchModel.getBatchCode());
            properties.put("smsFor", "NOTIFY");
            properties.put("value", isChecked);
            EventTracker.INSTANCE.trackEventSmsReminder(requireContext(), properties);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        if (!isChecked)
            showToast("SMS will not be sent");
    }

    /**
     * First step of the end date-time chain, mirroring onSelectStartDateClicked and leading to
     * showEndTimePicker.
     */
    @OnClick(R.id.tv_select_end_date)
    public void onSelectEndDateClicked() {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        if (endTime != null) {
            Calendar tempEnd = Calendar.getInstance();
            tempEnd.setTimeInMillis(endTime.getTimeInMillis());
            fragment.setDate(tempEnd.get(Calendar.YEAR),
                    tempEnd.get(Calendar.MONTH),  tempEnd.get(Calendar.DAY_OF_MONTH));
        }
        fragment.setListener((year, month, dayOfMonth) -> onEndDateSet(year, month, dayOfMonth));
        fragment.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Creates endTime on first use and writes only the date fields before asking for the time.
     */
    private void onEndDateSet(int year, int month, int dayOfMonth) {
        if (endTime == null)
            endTime = Calendar.getInstance();

        endTime.set(Calendar.YEAR, year);
        endTime.set(Calendar.MONTH, month);
        endTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showEndTimePicker();
    }

    /**
     * First step of the result date-time chain, reached from the specific-date section, and
     * leading to showResultTimePicker.
     */
    @OnClick(R.id.tv_select_result_date)
    public void onSelectResultDate() {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        if (resultDate != null) {
            Calendar tempEnd = Calendar.getInstance();
            tempEnd.setTimeInMillis(resultDate.getTimeInMillis());
            fragment.setDate(tempEnd.get(Calendar.YEAR),
                    tempEnd.get(Calendar.MONTH),  tempEnd.get(Calendar.DAY_OF_MONTH));
        }
        fragment.setListener((year, month, dayOfMonth) -> onResultDateSet(year, month, dayOfMonth));
        fragment.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Creates resultDate on first use; such a calendar leaves resultTimeSet false, so it is never
     * shifted later.
     */
    private void onResultDateSet(int year, int month, int dayOfMonth) {
        if (resultDate == null)
            resultDate = Calendar.getInstance();

        resultDate.set(Calendar.YEAR, year);
        resultDate.set(Calendar.MONTH, month);
        resultDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showResultTimePicker();
    }

    /**
     * Mirrors showStartTimePicker for endTime, including marking the calendar as adjusted in edit
     * mode once the shifted time has been offered.
     */
    private void showEndTimePicker() {
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        if (endTime != null) {
            Calendar timeDummy = Calendar.getInstance();
            if (editMode) {
                if (!endTimeAdjusted) {
                    endTimeAdjusted = true;
                    timeDummy.setTimeInMillis(endTime.getTimeInMillis() + 19800000);
                } else {
                    timeDummy.setTimeInMillis(endTime.getTimeInMillis());
                }
            } else {
                timeDummy.setTimeInMillis(endTime.getTimeInMillis());
            }
            timePickerDialogFragment.setTime(timeDummy.get(Calendar.HOUR_OF_DAY),
                    timeDummy.get(Calendar.MINUTE), false);
        }
        timePickerDialogFragment.setListener((hourOfDay, minute) -> onEndTimeSet(hourOfDay, minute));
        timePickerDialogFragment.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    private void onEndTimeSet(int hourOfDay, int minute) {
        endTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        endTime.set(Calendar.MINUTE, minute);
        listener.setEndTime(endTime);
        tv_select_end_time.setText(presenter.formatSelectedDateTime(endTime));
    }

    /**
     * Unlike the start and end pickers, the shift is offered only when the result time was loaded
     * from the arguments (resultTimeSet).
     */
    private void showResultTimePicker() {
        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        if (resultDate != null) {
            Calendar timeDummy = Calendar.getInstance();
            if (editMode) {
                if (resultTimeSet && !resultDateAdjusted) {
                    resultDateAdjusted = true;
                    timeDummy.setTimeInMillis(resultDate.getTimeInMillis() + 19800000);
                } else {
                    timeDummy.setTimeInMillis(resultDate.getTimeInMillis());
                }
            } else {
                timeDummy.setTimeInMillis(resultDate.getTimeInMillis());
            }
            timePickerDialogFragment.setTime(timeDummy.get(Calendar.HOUR_OF_DAY),
                    timeDummy.get(Calendar.MINUTE), false);
        }
        timePickerDialogFragment.setListener((hourOfDay, minute) -> onResultTimeSet(hourOfDay, minute));
        timePickerDialogFragment.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * Writes hour and minute, reports the result time and refreshes the specific-date label.
     */
    private void onResultTimeSet(int hourOfDay, int minute) {
        resultDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        resultDate.set(Calendar.MINUTE, minute);
        listener.setResultTime(resultDate);

        tv_specific_date.setText(presenter.formatSelectedDateTime(resultDate));
    }

    /**
     * Single-date picker for non-CMS tests; for offline tests the earliest selectable day is the
     * batch creation date parsed by the presenter.
     */
    @OnClick(R.id.tv_select_date)
    public void onSelectDateClicked() {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        if (testDate != null) {
            fragment.setDate(testDate.get(Calendar.YEAR),
                    testDate.get(Calendar.MONTH),  testDate.get(Calendar.DAY_OF_MONTH));
        }
        if (testModel.getTestType() == AppHelper.TestMode.Offline.getValue()) {
            fragment.setMinDate(presenter.parseDate(batchModel.getCreatedDate()));
        }
        fragment.setListener((year, month, dayOfMonth) -> onTestDateSet(year, month, dayOfMonth));
        fragment.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Creates testDate on first use, writes the chosen day, reports it to the host and refreshes
     * the label.
     */
    private void onTestDateSet(int year, int month, int dayOfMonth) {
        if (testDate == null)
            testDate = Calendar.getInstance();

        testDate.set(Calendar.YEAR, year);
        testDate.set(Calendar.MONTH, month);
        testDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        listener.setTestDate(testDate);

        updateDateText();
    }

    @OnClick(R.id.tv_select_time)
    public void onSelectTimeClicked() {
        // The time check in onTimeSet needs a date, so picking a time is refused until testDate
        // exists.
        if (testDate == null) {
            showSnackbar("Select date first !!");
            return;
        }

        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        if (testTime != null) {
            timePickerDialogFragment.setTime(testTime.get(Calendar.HOUR_OF_DAY),
                    testTime.get(Calendar.MINUTE), false);
        }
        timePickerDialogFragment.setListener((hourOfDay, minute) -> onTimeSet(hourOfDay, minute));
        timePickerDialogFragment.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * testTime is created before the check, so when a pick is rejected and the picker reopens it
     * starts at the time this calendar was created.
     */
    private void onTimeSet(int hourOfDay, int minute) {
        if (testTime == null)
            testTime = Calendar.getInstance();

        // Only online tests are held to the future; for example an online test dated today with
        // 09:00 picked at 10:00 is refused and the picker reopens, while an offline test accepts
        // it.
        if (presenter.isTimeBeforeNow(testDate, hourOfDay, minute)
                && testModel.getTestType() == AppHelper.TestMode.Online.getValue()) {
            showToast("Online test time should be after current time!");
            //Open time picker again if time is less than current time
            onSelectTimeClicked();
            return;
        }
        testTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        testTime.set(Calendar.MINUTE, minute);
        listener.setTestTime(testTime);
        updateTimeText();
    }

    /**
     * Logs two analytics events, then validates the CMS branch or the single date-time branch in a
     * fixed order, stopping at the first failure with a message.
     */
    @OnClick(R.id.tv_done)
    public void onDoneClicked() {
        // Both tracking blocks swallow and log any exception so analytics problems never block
        // saving.
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", batchModel.getBatchId());
            properties.put("batchCode", batchModel.getBatchCode());
            properties.put("testType", testModel.getTestType() == AppHelper.TestMode.Offline.getValue() ? "OFFLINE" : "ONLINE");
            EventTracker.INSTANCE.trackEventDateSelect(requireContext(), properties);
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ACTION", "Assign offline test");
            properties.put("batchId", batchModel.getBatchId());
            properties.put("batchCode", batchModel.getBatchCode());
            properties.put("testName", testModel.getTestName());
            AnalyticsTracker.INSTANCE.trackEvent(properties, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        //Check for cms online test

        if (testModel.getTestType() == AppHelper.TestMode.Online.getValue() &&
                testModel.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue()) {

            // Comparing label text against the placeholder strings detects whether start and end
            // were ever chosen, since only the update helpers and the time-set callbacks change
            // these labels.
            if (tv_select_start_time.getText().equals(getString(R.string.select_start_date_time)) ||
                    tv_select_end_time.getText().equals(getString(R.string.select_end_date_time))) {
                showSnackbar("Select start/end date & time !!");
                return;
            }

            // Checked before the start/end order so an end in the past is reported first.
            if (presenter.isBeforeNow(endTime)) {
                showToast("Online test end time should be after current time!");
                return;
            }

            if (!presenter.isBefore(startTime, endTime)) {
                showToast("Online test end time should be after start time!");
                return;
            }

            // The typed count is validated only when the unlimited box is unchecked; otherwise
            // numberOfAttempts keeps -1 from onNoaCbClicked.
            if (!cb_noa.isChecked()) {
                if (TextUtils.isEmpty(et_no_of_attempts.getText().toString())) {
                    showSnackbar("Select number of attempts!");
                    return;
                } else {
                    // Text that is not a whole number makes parseLong throw NumberFormatException,
                    // which is not caught here.
                    long nofOfAttempts = Long.parseLong(et_no_of_attempts.getText().toString());
                    if (!isValidAttemptCount(nofOfAttempts)) {
                        showToast("Number of attempts cannot be less than 1 !!");
                        return;
                    } else {
                        if (editMode) {
                            // When editing, the limit can only grow; for example a test loaded
                            // with 3 attempts accepts 3 or 5 but refuses 2.
                            if (nofOfAttempts < numberOfAttempts) {
                                showToast("Number of attempts cannot be less than previous set value!");
                                return;
                            }
                            numberOfAttempts = nofOfAttempts;
                        } else {
                            numberOfAttempts = nofOfAttempts;
                        }

                    }
                }
            }

            // With results shown, one result option must be chosen; the deadline option copies
            // endTime and a specific date must be set and not before the end.
            if (swToShowTestResult.isChecked()) {
                if (!rb_deadline.isChecked() && !rb_specific_date.isChecked()) {
                    showToast("Select a valid result date");
                    return;
                }

                if (rb_deadline.isChecked()) {
                    // Assigns the same Calendar object, so any later change to endTime is also
                    // seen through resultDate.
                    resultDate = endTime;
                    listener.setResultTime(resultDate);
                }

                if (rb_specific_date.isChecked() && resultDate == null) {
                    showToast("Select a valid result date");
                    return;
                }

                if (rb_specific_date.isChecked() && presenter.isBefore(resultDate, endTime)) {
                    showToast("Test result date should be after end date!");
                    return;
                }
            }
            // Everything validated; persistTimings applies any pending shifts and reports all
            // values to the host.
            persistTimings();

        } else {
            // Label placeholders mean no date or time was picked; once past this check testTime
            // has been set, so reading its fields below is possible.
            if (tv_select_date.getText().equals(getString(R.string.select_date)) ||
                    tv_select_time.getText().equals(getString(R.string.select_time))) {
                showSnackbar("Select date and time!");
                return;
            }

            // Repeats the onTimeSet rule at save time, because the chosen time may have passed
            // while the screen was open.
            if (presenter.isTimeBeforeNow(testDate, testTime.get(Calendar.HOUR_OF_DAY), testTime.get(Calendar.MINUTE))
                    && testModel.getTestType() == AppHelper.TestMode.Online.getValue()) {
                showToast("Online test time should be after current time!");
                return;
            }

            // For this branch the deadline result choice copies the model's end time string
            // instead of a calendar.
            if(swToShowTestResult.isChecked() && rb_deadline.isChecked()) {
                testModel.setResultTime(testModel.getEndTime());
            }

            // Stores 1 or 0 for the result SMS on the model, then reports the notification SMS
            // choice and finishes without calling persistTimings.
            testModel.setResultSMS(cb_remind_sms_test.isChecked() ? 1 : 0);
            listener.setSendSms(cb_send_sms_test.isChecked());
            listener.onTestTimingsSaved();
        }
    }

    /**
     * In edit mode adds the 19800000 ms shift to any start or end calendar not yet shifted, and
     * the result calendar only when it was loaded and not yet shifted; outside edit mode nothing
     * is shifted.
     */
    private void persistTimings() {
        if (editMode) {
            if (!endTimeAdjusted) {
                endTime.setTimeInMillis(endTime.getTimeInMillis() + 19800000);
                listener.setEndTime(endTime);
            }
            if (!startTimeAdjusted) {
                startTime.setTimeInMillis(startTime.getTimeInMillis() + 19800000);
                listener.setStartTime(startTime);
            }
            // The result time is reported only when the model's result check is YES; otherwise the
            // host receives NO and no result time.
            if (testModel.getResultCheck() == AppHelper.TriState.YES.getValue()) {
                listener.setResultCheck(AppHelper.TriState.YES.getValue());
                if (resultDate != null && resultTimeSet && !resultDateAdjusted) {
                    resultDate.setTimeInMillis(resultDate.getTimeInMillis() + 19800000);
                }
                listener.setResultTime(resultDate);
            } else {
                listener.setResultCheck(AppHelper.TriState.NO.getValue());
            }

        }
        // Runs for new and edited tests alike: attempt count, both SMS choices and then the
        // completion callback, in that order.
        listener.setNumberOfAttempts(numberOfAttempts);
        listener.setSendSms(cb_send_sms_test.isChecked());
        testModel.setResultSMS(cb_remind_sms_test.isChecked() ? 1 : 0);
        listener.setRemindSms(cb_remind_sms_test.isChecked());
        listener.onTestTimingsSaved();
    }

    /**
     * Accepts exactly the counts whose decimal form matches a non-zero leading digit followed by
     * digits, so 1 and 25 pass while 0 and -1 fail; the case flag has no effect on digits.
     */
    private static boolean isValidAttemptCount(long nofOfAttempts) {
        Pattern p = Pattern.compile("[1-9][0-9]*", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(String.valueOf(nofOfAttempts));
        return m.matches();
    }

    /**
     * Detaches the presenter and drops the host reference before the base class tears the fragment
     * down.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        listener = null;
        super.onDestroy();
    }

    /**
     * Supplies the attached activity as the BaseActivity the presenter-facing view contract
     * expects.
     */
    @Override
    public BaseActivity getBaseActivity() {
        return getAttachedActivity();
    }

    /**
     * Sets switch and note text for the test kind, restores the saved result state, then wires the
     * listeners that keep the switch, result SMS checkbox and result radios consistent.
     */
    private void setupResultSettings(TestBaseModel testModel) {
        boolean showResultSettings = testModel.getTestType() == AppHelper.TestMode.Online.getValue() &&
                testModel.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue();
        if (showResultSettings) {
            swToShowTestResult.setText("Show Result");
            tvNote.setText("* Result is a combination of Rank, Grades and Analytics. We will pick the settings set by you in your test portal.");
        } else {
            swToShowTestResult.setText("Show Rank");
            tvNote.setText("* Push toggle ON to give ranks to the students based on their performance in this test. Ranks will automatically be calculated once you upload marks.");
        }

        // Registered before the switch below, so the setChecked calls there also fire this
        // tracking.
        cb_remind_sms_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("batchId", batchModel.getBatchId());
                    properties.put("batchCode", batchModel.getBatchCode());
                    properties.put("smsFor", "RESULT");
                    properties.put("value", isChecked);
                    EventTracker.INSTANCE.trackEventSmsReminder(requireContext(), properties);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        });
        // Only result-check values 0 and 1 are handled; any other value leaves the switch and SMS
        // checkbox as laid out.
        switch (testModel.getResultCheck()) {
            case 0:
                swToShowTestResult.setChecked(false);
                cb_remind_sms_test.setChecked(false);
                cb_remind_sms_test.setEnabled(false);
                break;

            case 1:
                swToShowTestResult.setChecked(true);
                cb_remind_sms_test.setEnabled(true);
                if (showResultSettings) {
                    ll_test_result_settings.setVisibility(View.VISIBLE);
                    // A saved result time equal to the end time restores the deadline option; any
                    // other non-empty value restores the specific-date option and its label.
                    if (!TextUtils.isEmpty(testModel.getResultTime())) {
                        if (testModel.getResultTime().equalsIgnoreCase(testModel.getEndTime())) {
                            rb_deadline.setChecked(true);
                        } else {
                            rb_specific_date.setChecked(true);
                            ll_test_specific_time.setVisibility(View.VISIBLE);
                            if (resultDate != null) {
                                tv_specific_date.setText(presenter.formatSelectedDateTime(resultDate));
                            }
                        }
                    }
                }
                cb_remind_sms_test.setChecked(testModel.getResultSMS() == AppHelper.TriState.YES.getValue());
                break;
        }

        // Registered after the restore switch, so restoring the saved state does not run this
        // handler or change the model.
        swToShowTestResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    try {
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("ACTION", "Online test with result");
                        properties.put("batchId", batchModel.getBatchId());
                        AnalyticsTracker.INSTANCE.trackEvent(properties, requireContext());
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }


                    cb_remind_sms_test.setEnabled(true);
                    cb_remind_sms_test.setChecked(true);

                    // Turning results on defaults to the deadline option when the model has no
                    // result time, and to the specific date otherwise.
                    if (showResultSettings) {
                        ll_test_result_settings.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(testModel.getResultTime())) {
                            rb_deadline.setChecked(true);
                        } else {
                            rb_specific_date.setChecked(true);
                            ll_test_specific_time.setVisibility(View.VISIBLE);
                            if (resultDate != null) {
                                tv_specific_date.setText(presenter.formatSelectedDateTime(resultDate));
                            }
                        }
                    }
                    // Writes 1 or 0 straight onto the model; persistTimings later reads this to
                    // decide what to report.
                    testModel.setResultCheck(1);
                } else {
                    cb_remind_sms_test.setChecked(false);
                    cb_remind_sms_test.setEnabled(false);
                    testModel.setResultCheck(0);
                    ll_test_result_settings.setVisibility(View.GONE);
                }
            }
        });


        tvDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_deadline.setChecked(true);
            }
        });

        // Registered after the restore switch, so restoring a checked deadline skips the end time
        // check below.
        rb_deadline.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // Unchecks itself without an end time; that unchecking fires this listener again
                // with false, which does nothing.
                if(endTime == null) {
                    rb_deadline.setChecked(false);
                    showToast("Please select a valid end time");
                    return;
                }
                // Each radio clears the other by hand, keeping at most one result option checked.
                rb_specific_date.setChecked(false);
                listener.setResultTime(endTime);

            }
        });

        tvOnSpecificDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_specific_date.setChecked(true);
            }
        });

        // Shows the specific date-time picker row only while this option is checked.
        rb_specific_date.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                ll_test_specific_time.setVisibility(View.VISIBLE);
                rb_deadline.setChecked(false);
            } else {
                ll_test_specific_time.setVisibility(View.GONE);
            }
        });
    }
}
