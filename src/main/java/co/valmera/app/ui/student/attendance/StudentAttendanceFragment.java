/*
 * Shows one student's attendance for a batch, month by month, with a month header, previous and
 * next arrows, a date picker, overall and monthly summaries, and a paged list of class records.
 * Navigation changes the presenter's current date and then asks it to load the first page. The
 * presenter answers through showAttendance, which fills the summaries and either replaces or
 * extends the list rows. Scrolling to the last row asks for another page while the presenter
 * reports more data and no load in progress. Tapping a row opens either a read-only feedback sheet
 * or the feedback form, whose result goes to the presenter to be saved.
 */
package co.valmera.app.ui.student.attendance;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.attendance.StudentAttendance;
import co.valmera.app.data.model.attendance.StudentAttendanceModel;
import co.valmera.app.data.model.base.StudentBaseModel;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.chart.AttendanceChartHelper;
import co.valmera.app.ui.student.attendance.feedback.PostFeedbackFragment;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DatePickerFactory;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.HelpUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import javax.inject.Inject;

public class StudentAttendanceFragment extends BaseFragment implements AttendanceHistoryAdapter.OnAttendanceClickListener, StudentAttendanceView {

    public static final String TAG = StudentAttendanceFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in initViews.
     */
    private static final String PARAM_BATCH_CODE = "PARAM_BATCH_CODE";
    private static final String PARAM_BATCH_ID = "PARAM_BATCH_ID";
    private static final String PARAM_STUDENT = "param_student";

    @Inject
    StudentAttendancePresenter<StudentAttendanceView> presenter;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.date_left_arrow)
    ImageView date_left_arrow;

    @BindView(R.id.date_right_arrow)
    ImageView date_right_arrow;

    @BindView(R.id.cv_date_picker)
    View cv_date_picker;

    @BindView(R.id.pc_attendance)
    PieChart pc_attendance;

    @BindView(R.id.ll_this_month)
    TextView ll_this_month;

    @BindView(R.id.rv_attendance)
    RecyclerView rv_attendance;

    @BindView(R.id.tv_num_classes_attended)
    TextView tv_num_classes_attended;

    @BindView(R.id.tv_num_total_classes)
    TextView tv_num_total_classes;

    @BindView(R.id.ll_attendance_data_present)
    LinearLayout ll_attendance_data_present;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.rl_attendance_overview)
    View rl_attendance_overview;

    @BindView(R.id.pb_this_month_attendance)
    ProgressBar pb_this_month_attendance;

    @BindView(R.id.tv_this_month_attendance_ratio)
    TextView tv_this_month_attendance_ratio;

    /**
     * Set by setListener, or taken from the host activity when the fragment is restored without
     * it; getBatchCreatedDate is read through this listener without a null check.
     */
    private FragmentCallbacks listener;

    private AttendanceHistoryAdapter adapter;

    private String batchCode;

    /**
     * Sent with every attendance load and every feedback save.
     */
    private int batchId;
    /**
     * Lower bound for month navigation and the date picker; it is parsed in initViews and stays
     * null before that runs.
     */
    private Calendar batchCreatedDate;

    /**
     * onFragmentReady runs at the end of initViews; the string from getBatchCreatedDate is parsed
     * with the date_format_Z_gmt resource pattern.
     */
    public interface FragmentCallbacks {
        void onFragmentReady();
        String getBatchCreatedDate();
    }

    /**
     * The values go into the arguments bundle so that they are restored together with the
     * fragment.
     */
    public static StudentAttendanceFragment newInstance(String batchCode, int batchId, StudentBaseModel student) {
        Bundle args = new Bundle();
        args.putString(PARAM_BATCH_CODE, batchCode);
        args.putInt(PARAM_BATCH_ID, batchId);
        args.putParcelable(PARAM_STUDENT, student);
        StudentAttendanceFragment fragment = new StudentAttendanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_attendance, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // A listener already given through setListener takes priority over the host activity.
        if (listener == null && context instanceof FragmentCallbacks) listener = (FragmentCallbacks) context;
    }

    /**
     * Injection must come before presenter.onAttach, because inject is what fills the presenter
     * field.
     */
    private void setupViews(View v) {
        setUnbinder(ButterKnife.bind(this, v));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    /**
     * Reads batchCreatedDate, so it can run only after initViews has parsed that date.
     */
    private MaterialDatePicker<Long> createDatePicker() {
        Calendar currentTime = presenter.getCurrentDate();
        MaterialDatePicker<Long> materialDatePicker = DatePickerFactory.INSTANCE.createDatePicker(batchCreatedDate.getTimeInMillis(),
                Calendar.getInstance().getTimeInMillis(), currentTime.getTimeInMillis());
        materialDatePicker.addOnPositiveButtonClickListener(selection -> onDateSelected(selection));
        return materialDatePicker;
    }

    /**
     * Turns the picked day into a local calendar, stores it as the viewed date, reloads that month
     * and redraws the header.
     */
    private void onDateSelected(Long selection) {
        // MaterialDatePicker returns the chosen day as UTC midnight in milliseconds, so its fields
        // are read in UTC. Read in the device zone, they would give the previous day west of UTC.
        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcCalendar.setTimeInMillis(selection);
        Calendar selectedCalendar = Calendar.getInstance();
        // clear drops the seconds and milliseconds that getInstance filled in, before the chosen
        // fields are set.
        selectedCalendar.clear();
        // Noon of the picked day, so the picker opened again shows that day east of UTC too.
        selectedCalendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH), utcCalendar.get(Calendar.DAY_OF_MONTH), 12, 0);
        presenter.setCurrentDate(selectedCalendar);
        refreshAttendance();
        updateDateHeader();
    }

    /**
     * Shows the viewed month and greys an arrow when that month is the limit the arrow would
     * cross: the batch's first month on the left, today's month on the right. Only month and year
     * are compared, so any day within the month counts.
     */
    private void updateDateHeader() {
        Calendar currentTime = presenter.getCurrentDate();
        tv_date.setText(DateUtils2.formatDate(currentTime.getTime(), "MMMM, yyyy"));

        // setup left arrow
        if( batchCreatedDate.get(Calendar.MONTH) ==  currentTime.get(Calendar.MONTH) &&
                batchCreatedDate.get(Calendar.YEAR) ==  currentTime.get(Calendar.YEAR) ) {
            // the current month is same as batch created date, so grey out the previous month arrow.
            date_left_arrow.setColorFilter(getResources().getColor(R.color.grayE5));
        } else {
            date_left_arrow.setColorFilter(getResources().getColor(R.color.color_666666));
        }

        // setup right arrow
        Calendar currentDate = Calendar.getInstance();
        if( currentDate.get(Calendar.MONTH) ==  currentTime.get(Calendar.MONTH) &&
                currentDate.get(Calendar.YEAR) ==  currentTime.get(Calendar.YEAR) ) {
            // the current month is same as today's month, so grey out the next month arrow.
            date_right_arrow.setColorFilter(getResources().getColor(R.color.grayE5));
        } else {
            date_right_arrow.setColorFilter(getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * Does nothing while the viewed month is the batch's first month; otherwise moves back one
     * month.
     */
    @OnClick(R.id.date_left_arrow)
    public void onLeftDateClick() {
        Calendar currentTime = presenter.getCurrentDate();
        if( batchCreatedDate.get(Calendar.MONTH) ==  currentTime.get(Calendar.MONTH) &&
                batchCreatedDate.get(Calendar.YEAR) ==  currentTime.get(Calendar.YEAR) ) {
            // the current month is same as batch created date, so don't allow him to go to previous months.
        } else {
            // Calendar.add carries into the year, so January steps back to December of the
            // previous year.
            currentTime.add(Calendar.MONTH, -1);
            // Stores the moved month, then reloads its first page and redraws the header.
            presenter.setCurrentDate(currentTime);
            refreshAttendance();
            updateDateHeader();
        }
    }

    /**
     * Mirrors the left arrow, and stops at today's month so no future month can be opened.
     */
    @OnClick(R.id.date_right_arrow)
    public void onRightDateClick() {
        Calendar currentTime = presenter.getCurrentDate();
        Calendar currentDate = Calendar.getInstance();
        if( currentDate.get(Calendar.MONTH) ==  currentTime.get(Calendar.MONTH) &&
                currentDate.get(Calendar.YEAR) ==  currentTime.get(Calendar.YEAR) ) {
            // the current month is same as today's month, so don't allow him to go to future months.
        } else {
            currentTime.add(Calendar.MONTH, 1);
            presenter.setCurrentDate(currentTime);
            refreshAttendance();
            updateDateHeader();
        }
    }

    @Override
    protected void initViews(View view) {

        // The batch date is parsed before updateDateHeader, which compares against it; the view
        // starts on today's month.
        batchCreatedDate = DateUtils2.parseCalendar(listener.getBatchCreatedDate(), getContext().getResources().getString(R.string.date_format_Z_gmt));
        presenter.setCurrentDate(Calendar.getInstance());
        updateDateHeader();


        // Read back from the bundle built by newInstance.
        batchCode = getArguments().getString(PARAM_BATCH_CODE);
        batchId = getArguments().getInt(PARAM_BATCH_ID);

        StudentBaseModel student = getArguments().getParcelable(PARAM_STUDENT);
        presenter.setStudent(student);

        rl_attendance_overview.setVisibility(View.VISIBLE);
        ViewCompat.setNestedScrollingEnabled(rv_attendance, false);
        ViewCompat.setNestedScrollingEnabled(rl_attendance_overview, false);

        setupRecyclerView();
        swipe_refresh_layout.setOnRefreshListener(() -> onRefresh());
        // onFragmentReady fires only after the list, the adapter and the refresh listener are in
        // place.
        if (listener != null) {
            listener.onFragmentReady();
        }

        cv_date_picker.setOnClickListener(v -> showDatePicker(v));
    }

    /**
     * A pull to refresh reloads only when isLoading returns false.
     */
    private void onRefresh() {
        if (!isLoading()) {
            onResumeCustom();
        }
    }

    private void showDatePicker(View v) {
        MaterialDatePicker<Long> datePicker = createDatePicker();
        datePicker.show(getChildFragmentManager(), "TAG_DATE_PICKER");
    }

    public void setListener(FragmentCallbacks listener) {
        this.listener = listener;
    }

    /**
     * The adapter shares this fragment's presenter and sends row taps back to this fragment.
     */
    private void setupRecyclerView() {
        rv_attendance.setHasFixedSize(true);
        rv_attendance.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AttendanceHistoryAdapter(new ArrayList<>(), getActivity(), presenter, this);
        rv_attendance.setAdapter(adapter);

        rv_attendance.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // check if we've reached bottom of list
                if(((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 ==
                        rv_attendance.getAdapter().getItemCount()) {
                    // RecyclerView is scrolled to bottom

                    // check if we can load more data
                    if(!presenter.isLoading() && presenter.hasMoreData()) {
                        // Passes false where refreshAttendance passes true; showAttendance's
                        // firstPage flag then decides whether rows are replaced or appended.
                        presenter.loadAttendanceForMonth(batchId, false);
                    }
                }
            }
        });
    }

    /**
     * Builds a read-only sheet for one record: the rating bar is disabled, and the remarks row is
     * shown only when the presenter allows remarks.
     */
    private void showFeedbackSheet(StudentAttendance attendance) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.layout_bottomsheet_attendance_feedback, null);
        TextView tvFeedback = (TextView) sheetView.findViewById(R.id.tv_feedback);
        TextView tvTopic = (TextView) sheetView.findViewById(R.id.tv_topic);
        TextView tvRemarks = (TextView) sheetView.findViewById(R.id.tv_remarks);
        LinearLayout llRemarks = (LinearLayout) sheetView.findViewById(R.id.ll_remarks);
        RatingBar ratingBar = (RatingBar) sheetView.findViewById(R.id.rb_feedback);

        //disable rating bar
        ratingBar.setEnabled(false);

        // Uses <=, so any rating at or below the NO value counts as not submitted and hides the
        // stars.
        if (attendance.getRating() <= AppHelper.TriState.NO.getValue()) {
            // user is yet not submitted the feedback, so hide the rating.
            tvFeedback.setText("Not updated");
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setRating(attendance.getRating());
            tvFeedback.setText(attendance.getFeedback());
        }

        // show topic
        tvTopic.setText("Topic - " + (attendance.getTopicName() != null ? attendance.getTopicName() : "Not available"));

        if(presenter.canViewRemarks()) {
            llRemarks.setVisibility(View.VISIBLE);
            tvRemarks.setText("Remark - " + (attendance.getRemark() != null ? attendance.getRemark() : "Not available"));
        }

        // The close icon and the done button both only dismiss the dialog.
        sheetView.findViewById(R.id.iv_close).setOnClickListener(v -> closeSheet(dialog, v));
        sheetView.findViewById(R.id.b_done).setOnClickListener(v -> dismissSheet(dialog, v));
        dialog.setContentView(sheetView);
        dialog.show();
    }

    private static void closeSheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissSheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void showProgress() {
        swipe_refresh_layout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public boolean isLoading() {
        // Returns the inverse of the refresh spinner's state, and false once the views are unbound
        // and the layout is null.
        return swipe_refresh_layout != null ? !swipe_refresh_layout.isRefreshing() : false;
    }

    @Override
    public void onResumeCustom() {
        refreshAttendance();
        setTouchDisabled(true);
    }

    @Override
    public void showAttendance(StudentAttendanceModel.AttendanceData mAttendanceData, boolean firstPage) {
        // The presenter's loading flag is cleared first, so the scroll listener can ask for later
        // pages.
        presenter.setLoading(false);
        if(mAttendanceData != null) {
            tv_num_classes_attended.setText(String.valueOf(mAttendanceData.getTotalPresentCount()));
            tv_num_total_classes.setText(String.valueOf(mAttendanceData.getTotalAttendance()));
            // firstPage decides whether these rows replace the list or are added to it.
            adapter.addAttendances(mAttendanceData.getStudentAttendances(), firstPage);

            if(mAttendanceData.getTotalAttendance() > 0) {
                ArrayList<Float> pieData = new ArrayList<>();
                // For example, 18 present out of 24 gives slices of 75 and 25; the check above
                // keeps the total above zero, so the division is defined.
                float presentPercentage = (float) mAttendanceData.getTotalPresentCount() / mAttendanceData.getTotalAttendance() * 100;
                pieData.add(presentPercentage);
                pieData.add(((float) mAttendanceData.getTotalAttendance() - mAttendanceData.getTotalPresentCount()) / mAttendanceData.getTotalAttendance() * 100);

                new AttendanceChartHelper().setupPieChart(pc_attendance, pieData, getActivity());
            }

            if(mAttendanceData.getMonthTotalCount() > 0) {
                // The percentage is cut off, not rounded: 7 of 9 is 77.77, which is shown as 77%.
                int attendancePercentage = (int) ((float) mAttendanceData.getMonthPresentCount() / mAttendanceData.getMonthTotalCount() * 100);

                pb_this_month_attendance.setProgress(attendancePercentage);
                ll_this_month.setText("Attendance this month (" + attendancePercentage +"%)");
                tv_this_month_attendance_ratio.setText(mAttendanceData.getMonthPresentCount()  + " / " + mAttendanceData.getMonthTotalCount());

                int color;
                // Bands: 0 to 30 uses the low colour, 31 to 59 the middle one, and 60 and above
                // the high one; for example 30 is low and 59 is middle.
                if (attendancePercentage < 31) {
                    color = R.color.progress_0_30;
                } else if (attendancePercentage < 60) {
                    color = R.color.progress_31_60;
                } else {
                    color = R.color.progress_61_100;
                }

                // Only the progress layer of the bar's layered drawable is tinted, so the track
                // keeps its own colour.
                LayerDrawable layerDrawable1 = (LayerDrawable) pb_this_month_attendance.getProgressDrawable();
                Drawable drawable1 = layerDrawable1.findDrawableByLayerId(android.R.id.progress);
                ViewUtils.setDrawableColor(drawable1, ContextCompat.getColor(requireContext(), color));
            }

            // The empty state depends on every row in the adapter, not just this page, so an empty
            // later page still leaves the list visible.
            if(adapter.getItemCount() > 0) {
                ll_no_data.setVisibility(View.GONE);
                ll_attendance_data_present.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.VISIBLE);
                ll_attendance_data_present.setVisibility(View.GONE);
            }
        } else {
            // A null response shows the empty state and leaves any earlier rows in the adapter.
            ll_no_data.setVisibility(View.VISIBLE);
            ll_attendance_data_present.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    @Override
    public void showFeedbackUpdated(StudentAttendance updateAttendance) {
        // Reloads the first page after a save, which replaces all rows instead of changing only
        // the saved record.
        refreshAttendance();
    }

    void refreshAttendance() {
        presenter.loadAttendanceForMonth(batchId, true);
    }


    /**
     * Analytics errors are caught and logged, so they cannot stop the feedback form from opening.
     */
    private void submitFeedback(StudentAttendance attendance, boolean isPresent) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ACTION", "Submit feedback click");
            properties.put("batchCode", batchCode);
            properties.put("batchId", batchId);
            properties.put("batchCreatedDate", batchCreatedDate);
            properties.put("classId", attendance.getClassId());
            properties.put("facultyName", attendance.getFacultyName());
            properties.put("subjectName", attendance.getSubjectName());
            properties.put("isPresent", isPresent);

            AnalyticsTracker.INSTANCE.logEvent(properties, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        PostFeedbackFragment fragment = PostFeedbackFragment.newInstance(attendance, isPresent);
        // The callback carries the chosen rating and text back together with the record being
        // rated.
        fragment.setFeedbackListener((rating, feedback) -> onFeedbackSubmitted(fragment, attendance, isPresent, rating, feedback));
        fragment.show(getChildFragmentManager(), PostFeedbackFragment.TAG);
    }

    private void onFeedbackSubmitted(PostFeedbackFragment fragment, StudentAttendance attendance, boolean isPresent, int rating, String feedback) {
        fragment.dismiss();
        // The record object shared with the adapter is changed in place before it is saved; empty
        // text is stored as null.
        attendance.setRating(rating);
        if (!TextUtils.isEmpty(feedback)) {
            attendance.setFeedback(feedback);
        } else {
            attendance.setFeedback(null);
        }

        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ACTION", "Submit feedback done");
            properties.put("batchCode", batchCode);
            properties.put("batchId", batchId);
            properties.put("batchCreatedDate", batchCreatedDate);
            properties.put("classId", attendance.getClassId());
            properties.put("facultyName", attendance.getFacultyName());
            properties.put("subjectName", attendance.getSubjectName());
            properties.put("remark", attendance.getRemark());
            properties.put("rating", attendance.getRating());
            properties.put("feedback", attendance.getFeedback());
            properties.put("isPresent", isPresent);

            AnalyticsTracker.INSTANCE.logEvent(properties, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Saves the changed record under this batch.
        presenter.saveFeedback(batchId, attendance);
    }

    @Override
    public void onDestroy() {
        // presenter is null if the view was never created, because injection happens in
        // setupViews.
        if(presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void onAttendanceClick(StudentAttendance attendance) {
        // Read-only roles and classes that already have a rating open the sheet. Otherwise the
        // form opens and is told whether the student attended.
        if ( presenter.canViewRemarks() || presenter.isFeedbackViewOnly() ||
                attendance.getRating() != AppHelper.TriState.NO.getValue()) {
            // user can only view the feedback and remarks, or feedback is already submitted
            showFeedbackSheet(attendance);
        } else {
            // user is feedback is NOT submitted
            // let the user fill the feedback
            submitFeedback(attendance, attendance.getIsPresent() == 1);
        }
    }

    public void onHelpClick() {
        HelpUtils.getInstance().openHelp(getBaseActivity());
    }
}
