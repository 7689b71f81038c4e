/*
 * Shows a tutor-facing statistics screen for one batch test: the test's name, tutor, type label
 * and timing, then summary numbers, a grade pie chart and a paged list of student marks when at
 * least one student appeared. initViews reads the values packed by newInstance; if those stats are
 * missing or report no appeared students, it asks the host's getBatchStats, and if that also has
 * none, a no-stats message replaces the stats views. The host activity must implement
 * OnFragmentInteractionListener, checked in onAttach, and it decides whether marks may be edited.
 * The injected presenter fetches student pages and returns them through showBatchStats, which
 * feeds the adapter; tapping a row opens a bottom sheet with that student's score, grade, sections
 * and, when available, a report link.
 */
package co.valmera.app.ui.tutor.testdetails.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.tests.stats.BatchStats;
import co.valmera.app.data.model.tests.stats.StudentMarks;
import co.valmera.app.data.model.tests.stats.TestGrades;
import co.valmera.app.data.model.tests.student.StudentTestStatsv2;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.chart.PieChartHelper;
import co.valmera.app.ui.common.leaderboard.LeaderBoardActivity;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.ui.tutor.testdetails.TestSectionsAdapter;
import co.valmera.app.ui.tutor.testdetails.StudentMarkAdapter;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditMarksMvpView;
import co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksPresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DurationUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.mikephil.charting.charts.PieChart;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as the row-action listener for StudentMarkAdapter, the view for EditTestMarksPresenter and
 * the section-click listener for the bottom sheet's TestSectionsAdapter.
 */
public class TestStatsFragment extends BaseFragment implements StudentMarkAdapter.MarksActionListener, EditMarksMvpView, TestSectionsAdapter.SectionClickListener {

    public static final String TAG = TestStatsFragment.class.getSimpleName();

    /**
     * Filled when setUpView calls inject, then attached to this fragment as its view;
     * setupTestInfo uses it to format times and setupStudentList uses it to request pages.
     */
    @Inject
    EditTestMarksPresenter<EditMarksMvpView> presenter;
    /**
     * These view fields are set by ButterKnife in setUpView and set back to null by the binding's
     * unbind, so they are only usable while the view exists.
     */
    @BindView(R.id.tv_test_name)
    TextView tv_test_name;
    @BindView(R.id.tv_assignee_name)
    TextView tv_assignee_name;
    @BindView(R.id.tv_test_time)
    TextView tv_test_time;
    @BindView(R.id.tv_test_date)
    TextView tv_test_date;
    @BindView(R.id.ll_online_label)
    LinearLayout ll_online_label;
    @BindView(R.id.ll_offline_label)
    LinearLayout ll_offline_label;
    @BindView(R.id.ll_practice_label)
    LinearLayout ll_practice_label;
    @BindView(R.id.common_layout_footer)
    View common_layout_footer;
    @BindView(R.id.tv_no_stats)
    TextView tv_no_stats;
    @BindView(R.id.rv_students_marks)
    RecyclerView rv_students_marks;
    @BindView(R.id.chart_batch_test_stats)
    PieChart chart_batch_test_stats;
    @BindView(R.id.tv_avg_grade)
    TextView tv_avg_grade;
    @BindView(R.id.tv_total_marks)
    TextView tv_total_marks;
    @BindView(R.id.tv_avg_marks)
    TextView tv_avg_marks;
    @BindView(R.id.tv_avg_time_taken_label)
    TextView tv_avg_time_taken_label;
    @BindView(R.id.tv_avg_time_taken)
    TextView tv_avg_time_taken;
    @BindView(R.id.tv_mins)
    TextView tv_mins;
    @BindView(R.id.tv_total_students)
    TextView tv_total_students;
    @BindView(R.id.tv_appeared_students)
    TextView tv_appeared_students;
    @BindView(R.id.b_edit_marks)
    Button b_edit_marks;
    @BindView(R.id.b_show_leaderBoard)
    Button b_show_leaderBoard;

    @BindView(R.id.ll_stats)
    LinearLayout ll_stats;

    @BindView(R.id.ll_header)
    LinearLayout llHeader;

    @BindView(R.id.rl_online_data)
    RelativeLayout rl_online_data;

    @BindView(R.id.ll_students)
    View ll_students;

    @BindView(R.id.ll_score)
    View ll_score;

    /**
     * Read from the "param_test" argument and dereferenced without a null check in setupTestInfo
     * and the click handlers, so newInstance must receive a non-null model.
     */
    private TestBaseModel testModel;
    /**
     * Stays null until setupStudentList runs, which only happens when stats with appeared students
     * exist; the two sort handlers check for null for that reason.
     */
    private StudentMarkAdapter studentMarkAdapter;
    /**
     * Set in onAttach and cleared in onDetach, so calls through it are only valid while the
     * fragment is attached.
     */
    private TestStatsFragment.OnFragmentInteractionListener listener;
    private boolean isOnlineTest;
    /**
     * Starts as the argument copy and may be replaced in initViews by the host's copy when the
     * argument has no appeared students.
     */
    private BatchStats batchStats;

    /**
     * Packs the three values into the argument bundle under the exact keys initViews reads back;
     * the keys differ in case ("param_test" versus "PARAM_TEST_STATS"), so any change must be made
     * in both places.
     */
    public static TestStatsFragment newInstance(BatchStats batchStats, TestBaseModel testModel, boolean isOnlineTest) {
        TestStatsFragment fragment = new TestStatsFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_test", testModel);
        args.putParcelable("PARAM_TEST_STATS", batchStats);
        args.putBoolean("param_is_online_test", isOnlineTest);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Contract the host activity must fulfil: canSubmitMarks and isFacultyAccessAllowed gate the
     * edit button, onEditMarksClicked hands the edit flow to the host, and getBatchStats supplies
     * fallback stats.
     */
    public interface OnFragmentInteractionListener {
        boolean canSubmitMarks();

        void onEditMarksClicked();

        BatchStats getBatchStats();

        boolean isFacultyAccessAllowed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_stats, container, false);
        setUpView(view);
        return view;
    }

    /**
     * Order matters: views are bound first so the ButterKnife fields exist, then the presenter is
     * injected and attached, and only then is the root given to the base class; the Unbinder is
     * stored so the base class can release the bindings.
     */
    private void setUpView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }

    @Override
    protected void initViews(View view) {
        testModel = getArguments().getParcelable("param_test");
        batchStats = getArguments().getParcelable("PARAM_TEST_STATS");
        isOnlineTest = getArguments().getBoolean("param_is_online_test");

        setupTestInfo();
        // Example: argument stats with 0 appeared students skip this branch and fall back to
        // listener.getBatchStats(); if that returns stats with 12 appeared, the full stats layout
        // is shown from the host's data.
        if (batchStats != null && batchStats.getAppearedStudents() > 0) {
            setupStats();
            setupGradesChart();
            setupStudentList();
            ll_stats.setVisibility(View.VISIBLE);
            llHeader.setVisibility(View.VISIBLE);
            tv_no_stats.setVisibility(View.GONE);
            b_edit_marks.setVisibility(View.VISIBLE);
            // Online tests hide the edit button because their marks are not edited here; both
            // branches show the online data block.
            if (isOnlineTest) {
                b_edit_marks.setVisibility(View.GONE);
                rl_online_data.setVisibility(View.VISIBLE);
            } else {
                rl_online_data.setVisibility(View.VISIBLE);
                b_edit_marks.setText("Edit marks");
            }

        } else {
            batchStats = listener.getBatchStats();
            if (batchStats != null && batchStats.getAppearedStudents() > 0) {
                setupStats();
                setupGradesChart();
                setupStudentList();
                ll_stats.setVisibility(View.VISIBLE);
                llHeader.setVisibility(View.VISIBLE);
                tv_no_stats.setVisibility(View.GONE);
                b_edit_marks.setVisibility(View.VISIBLE);
                if (isOnlineTest) {
                    b_edit_marks.setVisibility(View.GONE);
                    rl_online_data.setVisibility(View.VISIBLE);
                } else {
                    rl_online_data.setVisibility(View.VISIBLE);
                    b_edit_marks.setText("Edit marks");
                }

            } else {
                // Neither source had appeared students, so every stats view and both action
                // buttons are hidden and only the no-stats text remains.
                ll_stats.setVisibility(View.GONE);
                llHeader.setVisibility(View.GONE);
                b_edit_marks.setVisibility(View.GONE);
                tv_no_stats.setVisibility(View.VISIBLE);
                b_show_leaderBoard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The leaderboard button appears only if at least one student has a nonzero rank; the loop
     * stops at the first such student.
     */
    private void setupStudentList() {
        b_show_leaderBoard.setVisibility(View.GONE);
        for (StudentMarks studentMarks : batchStats.getStudents()) {
            if (studentMarks.getRank() != 0) {
                b_show_leaderBoard.setVisibility(View.VISIBLE);
                break;
            }
        }
        // The adapter starts with the students already in the stats, scaled against the maximum
        // marks, with section display enabled only when the stats flag equals TriState YES.
        studentMarkAdapter = new StudentMarkAdapter(getActivity(), batchStats.getStudents(), batchStats.getMaxMarks(), this, false,
                batchStats.getIsSectionsEnabled() == AppHelper.TriState.YES.getValue());
        studentMarkAdapter.setIsOnline(testModel.getTestType() == AppHelper.TestMode.Online.getValue());
        rv_students_marks.setHasFixedSize(true);
        rv_students_marks.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_students_marks.setAdapter(studentMarkAdapter);
        // Requests the first page (true); its result arrives through showBatchStats.
        presenter.loadStudentMarks(true, testModel.getBatchTestId());
        rv_students_marks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 rows, a last visible position of 19 gives 19 + 1 == 20, so the
                // next page is requested unless a load is already running or no pages remain; any
                // exception is printed so a scroll callback cannot crash the screen.
                try {
                    // Load the next page once the last item is visible
                    if (linearLayoutManager.findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount() && !presenter.isLoadingMore() && presenter.hasMorePages()) {
                        presenter.loadStudentMarks(false, testModel.getBatchTestId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * At most one type label is shown, the one matching the test type. For online or practice
     * tests from the CLP_CMS provider the time reads as a start–end range, or the start alone when
     * there is no end; other online or practice tests show "Ends at", and every other type shows
     * "Starts at". When the needed time is null, tv_test_time keeps its layout text.
     */
    private void setupTestInfo() {
        tv_test_name.setText(testModel.getTestName());
        tv_assignee_name.setText("by " + testModel.getTutorName());
        tv_test_date.setVisibility(View.GONE);

        ll_online_label.setVisibility(co.valmera.app.ui.common.utils.ViewUtils.getVisibility(testModel.getTestType() == AppHelper.TestMode.Online.getValue()));
        ll_offline_label.setVisibility(co.valmera.app.ui.common.utils.ViewUtils.getVisibility(testModel.getTestType() == AppHelper.TestMode.Offline.getValue()));
        ll_practice_label.setVisibility(co.valmera.app.ui.common.utils.ViewUtils.getVisibility(testModel.getTestType() == AppHelper.TestMode.Practice.getValue()));

        if (testModel.getTestType() == AppHelper.TestMode.Online.getValue() ||
                testModel.getTestType() == AppHelper.TestMode.Practice.getValue()) {
            if (testModel.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue()) {
                if (testModel.getStartTime() != null && testModel.getEndTime() != null)
                    tv_test_time.setText(String.format(Locale.ENGLISH, "%s - %s", presenter.formatDateTime(testModel.getStartTime()), presenter.formatDateTime(testModel.getEndTime())));
                else if (testModel.getStartTime() != null && testModel.getEndTime() == null)
                    tv_test_time.setText(String.format(Locale.ENGLISH, "%s", presenter.formatDateTime(testModel.getStartTime())));

            } else if (testModel.getEndTime() != null)
                tv_test_time.setText(String.format(Locale.ENGLISH, "Ends at %s", presenter.formatTime(testModel.getEndTime())));

        } else if (testModel.getStartTime() != null)
            tv_test_time.setText(String.format(Locale.ENGLISH, "Starts at %s", presenter.formatTime(testModel.getStartTime())));

        common_layout_footer.setVisibility(View.GONE);
    }


    /**
     * Online tests show average time taken in minutes, falling back to seconds when DurationUtils
     * yields 0 minutes. Offline tests reuse the same slot for maximum marks and hide the unit.
     * Locale.US keeps '.' as the decimal mark, e.g. average 37.5 of 50 prints "37.50" and "
     * /50.00".
     */
    private void setupStats() {
        tv_appeared_students.setText(String.valueOf(batchStats.getAppearedStudents()));
        tv_total_students.setText(" /" + String.valueOf(batchStats.getTotalStudents()));
        if (isOnlineTest) {
            tv_mins.setVisibility(View.VISIBLE);
            tv_avg_time_taken_label.setText("Avg. time taken");
            if (DurationUtils.getMinutes(batchStats.getAvgTimeTaken()) > 0) {
                tv_avg_time_taken.setText(String.valueOf(DurationUtils.getMinutes(batchStats.getAvgTimeTaken())));
                tv_mins.setText(" mins");
            } else {
                tv_avg_time_taken.setText(String.valueOf(DurationUtils.getSeconds(batchStats.getAvgTimeTaken())));
                tv_mins.setText(" sec");
            }
        } else {
            tv_mins.setVisibility(View.GONE);
            tv_avg_time_taken_label.setText("Maximum Marks");
            tv_avg_time_taken.setText(String.format(Locale.US, "%.2f", batchStats.getMaxMarks()));
        }
        tv_avg_marks.setText(String.format(Locale.US, "%.2f", batchStats.getAvgMarks()));
        tv_total_marks.setText(String.format(Locale.US, " /%.2f", batchStats.getMaxMarks()));
        tv_avg_grade.setText(batchStats.getAvgGrade());
    }

    /**
     * Returns early when there are no grades, leaving the chart as laid out; otherwise the grade
     * values are paired with TestGrades' grade names in the order both methods return them.
     */
    private void setupGradesChart() {
        if (batchStats.getGrades() == null) {
            return;
        }

        PieChartHelper controller = new PieChartHelper();
        controller.setupPieChart(chart_batch_test_stats, TestGrades.getGradeValues(batchStats.getGrades()),
                TestGrades.getGradeNames());
    }

    /**
     * A student with null marks shows "N/A" for both score and grade. The score is formatted with
     * the device locale, unlike the Locale.US stats above. The sections list is only given an
     * adapter when the student has sections.
     */
    private void showStudentBottomSheet(StudentMarks student, boolean isSolutionAvailable) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        View contentView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_test_stats, null);

        CircularImageView imageView = contentView.findViewById(R.id.iv_student_image);
        TextView tvSName = contentView.findViewById(R.id.tv_student_name);
        TextView tvMarks = contentView.findViewById(R.id.tv_score);
        TextView tvRank = contentView.findViewById(R.id.tv_grade);
        RecyclerView rvSections = contentView.findViewById(R.id.rv_sections);
        TextView tvDone = contentView.findViewById(R.id.tv_done);

        ViewUtils.loadCircularImage(imageView, student.getImageUrl(), student.getName());
        tvSName.setText(student.getName());
        if (student.getMarks() == null) {
            tvMarks.setText("N/A");
            tvRank.setText("N/A");
        } else {
            tvMarks.setText(String.format(Locale.getDefault(), "Total Score: %.2f", student.getMarks()));
            tvRank.setText(String.format(Locale.getDefault(), "Grade: %s", student.getGrade()));
        }

        if (student.getSectionsList() != null) {
            rvSections.setAdapter(new TestSectionsAdapter(requireContext(), student.getSectionsList(), false, true, this));
        }
        // When a solution is available the button opens the report instead of closing the sheet;
        // otherwise it only dismisses the dialog.
        if (isSolutionAvailable) {
            tvDone.setText("View Report");
            tvDone.setOnClickListener((v) -> openSolution(student, v));
        } else {
            tvDone.setText("Done");
            tvDone.setOnClickListener((v) -> dismissSheet(bottomSheetDialog, v));
        }
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
    }

    /**
     * Launches the web view screen with the student's solution URL under "PARAM_CMS_URL".
     */
    private void openSolution(StudentMarks marks, View v) {
        requireContext().startActivity(
                new Intent(requireContext(), CMSWebviewActivity.class)
                        .putExtra("PARAM_CMS_URL", marks.getSolutionUrl())
        );
    }

    /**
     * Static, so the lambda that calls it captures only the dialog.
     */
    private static void dismissSheet(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Fails fast with a RuntimeException during attach if the host does not implement the
     * listener, since initViews and the edit handler call it unconditionally.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TestStatsFragment.OnFragmentInteractionListener) {
            listener = (TestStatsFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Does nothing when the host says marks cannot be submitted; when they can but faculty access
     * is denied, a snackbar explains the refusal instead of opening the edit flow.
     */
    @OnClick(R.id.b_edit_marks)
    public void onEditMarksClicked() {
        if (listener.canSubmitMarks()) {
            if (listener.isFacultyAccessAllowed()) {
                listener.onEditMarksClicked();
            } else {
                showSnackbarRes(R.string.faculty_access_error);
            }
        }
    }

    /**
     * Online tests open the leaderboard with "TYPE_BOTH", while offline and practice tests use
     * "TYPE_BATCH_ONLY" and log different analytics events; both paths read the test id from
     * batchStats.getTestDetails(), which must be non-null.
     */
    @OnClick(R.id.b_show_leaderBoard)
    public void onViewLeaderClicked() {
        if (isOnlineTest) {
            trackEvent("Online test leaderboard click", testModel);
            startActivity(new Intent(getActivity(), LeaderBoardActivity.class)
                    .putExtra("PARAM_BATCH_TEST_ID", testModel.getBatchTestId())
                    .putExtra("PARAM_TEST_ID", batchStats.getTestDetails().getTestId())
                    .putExtra("PARAM_TYPE", "TYPE_BOTH"));
        } else {
            if (testModel.getTestType() == AppHelper.TestMode.Practice.getValue()) {
                trackEvent("DPP leaderboard clicked", testModel);
            } else {
                trackEvent("Offline test leaderboard click", testModel);
            }
            startActivity(new Intent(getActivity(), LeaderBoardActivity.class)
                    .putExtra("PARAM_BATCH_TEST_ID", testModel.getBatchTestId())
                    .putExtra("PARAM_TEST_ID", batchStats.getTestDetails().getTestId())
                    .putExtra("PARAM_TYPE", "TYPE_BATCH_ONLY"));
        }
    }

    /**
     * Header taps re-sort the loaded rows; the null check covers screens where no stats, and so no
     * adapter, exist.
     */
    @OnClick(R.id.ll_students)
    public void onNamesSortClicked() {
        if (studentMarkAdapter != null)
            studentMarkAdapter.sortByName();
    }

    @OnClick(R.id.ll_score)
    public void onMarksSortClicked() {
        if (studentMarkAdapter != null)
            studentMarkAdapter.sortByScore();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return getHostActivity();
    }


    /**
     * Detaches the presenter before the base class tears down, so later presenter callbacks have
     * no view to reach.
     */
    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onDetailsClicked(StudentMarks student, boolean isSolutionAvailable) {
        showStudentBottomSheet(student, isSolutionAvailable);
    }

    /**
     * Empty pages are ignored, so even a response with clear set leaves the existing rows in
     * place; otherwise the adapter appends or, when clear is true, replaces its rows.
     */
    @Override
    public void showBatchStats(BatchStats batchStats, boolean clear) {
        if (!batchStats.getStudents().isEmpty()) {
            studentMarkAdapter.addStudents(batchStats.getStudents(), clear);
        }
    }

    @Override
    public void onSectionsChanged() {
    }

    @Override
    public void showLoadError() {
        // Only a toast is shown; the list keeps whatever rows it had, and the scroll listener can
        // request again.
        showToast("Error fetching stats !!\nTry again");
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showTestLink(TestLinkModel.TestLink testLink, TestBaseModel testBaseModel) {


    }

    @Override
    public void setStudentTestStats(StudentTestStatsv2 studentTestStatsv2) {
    }

    /**
     * Sends the action name with the test's batch id and name; any exception is logged and
     * swallowed so analytics cannot block opening the leaderboard.
     */
    private void trackEvent(String event, TestBaseModel testModel) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ACTION", event);
            map.put("batchId", testModel.getBatchId());
            map.put("testName", testModel.getTestName());
            AnalyticsTracker.INSTANCE.logEvent(map, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

}
