/*
 * Lets a tutor set a test's maximum marks, optionally split them into sections, and then enter and
 * upload each student's marks. It reads the test model and batch stats from its arguments. It
 * builds a paged student-marks list and an editable sections list. It switches between three
 * layouts through updateLayoutState: marks already set, editing sections, or editing a single
 * total. The bottom button either submits max marks and sections, or opens a present/absent
 * summary sheet before sending marks. Both go to the host activity, which must implement
 * OnFragmentInteractionListener and can block either action through canSubmitMarks.
 */
package co.valmera.app.ui.tutor.testdetails.editmarks;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.student.TestLinkModel;
import co.valmera.app.data.model.tests.TestSections;
import co.valmera.app.data.model.tests.stats.BatchStats;
import co.valmera.app.data.model.tests.stats.StudentMarks;
import co.valmera.app.data.model.tests.student.StudentTestStatsv2;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.tutor.testdetails.TestSectionsAdapter;
import co.valmera.app.ui.tutor.testdetails.StudentMarkAdapter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import javax.inject.Inject;

public class EditTestMarksFragment extends BaseFragment implements StudentMarkAdapter.MarksActionListener, EditMarksMvpView, TestSectionsAdapter.SectionClickListener {

    public static final String TAG = EditTestMarksFragment.class.getSimpleName();
    @Inject
    EditTestMarksPresenter<EditMarksMvpView> presenter;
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
    @BindView(R.id.common_layout_footer)
    View common_layout_footer;
    @BindView(R.id.et_total_marks)
    EditText et_total_marks;
    @BindView(R.id.rv_students_marks)
    RecyclerView rv_students_marks;
    @BindView(R.id.b_upload_marks)
    Button b_upload_marks;
    @BindView(R.id.ll_student_list)
    LinearLayout ll_student_list;
    @BindView(R.id.tv_edit_max_marks)
    TextView tv_edit_max_marks;
    @BindView(R.id.iv_edit_marks)
    ImageView iv_edit_marks;
    @BindView(R.id.cb_enable_sections)
    CheckBox cb_enable_sections;
    @BindView(R.id.tv_no_sections)
    TextView tv_no_sections;
    @BindView(R.id.ll_sections_enabled)
    View ll_sections_enabled;
    @BindView(R.id.rv_sections)
    RecyclerView rv_sections;
    @BindView(R.id.ll_add_section)
    View ll_add_section;
    @BindView(R.id.layout_rv_students)
    View layout_rv_students;
    @BindView(R.id.layout_rv_sections)
    View layout_rv_sections;
    @BindView(R.id.ll_sections_header)
    View ll_sections_header;

    /**
     * Host activity, set in onAttach and cleared in onDetach; every submit path and both click
     * handlers call into it.
     */
    private OnFragmentInteractionListener listener;
    private TestBaseModel testModel;

    private StudentMarkAdapter studentAdapter;
    /**
     * Stats read from the arguments; a max-marks value of 0 is taken to mean marks have not been
     * set yet, which picks the starting layout in initViews.
     */
    private BatchStats batchStats;

    private TestSectionsAdapter sectionAdapter;

    public EditTestMarksFragment() {
    }

    /**
     * The two argument keys must match the ones read back in initViews; a fragment built any other
     * way has no arguments and fails there.
     */
    public static EditTestMarksFragment newInstance(TestBaseModel testBaseModel, BatchStats batchStats) {
        EditTestMarksFragment fragment = new EditTestMarksFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_test", testBaseModel);
        args.putParcelable("PARAM_TEST_STATS", batchStats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_edit_marks, container, false);
        initialize(view);
        return view;
    }

    /**
     * Views are bound and the presenter is injected and attached before setParentView, because
     * initViews uses both the bound views and the presenter.
     */
    private void initialize(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach((EditMarksMvpView) this);
        setParentView((ViewGroup) view);
    }

    @Override
    protected void initViews(View view) {
        // The test model is handed to the presenter first, since setupTestInfo reads it back from
        // the presenter rather than from this field.
        testModel = getArguments().getParcelable("param_test");
        presenter.setTestModel(testModel);
        batchStats = getArguments().getParcelable("PARAM_TEST_STATS");
        // Adapters must exist before the branch below, which calls into both; they in turn need
        // testModel and batchStats, so this call has to follow the two argument reads.
        setupAdapters();

        setupTestInfo();

        doNothing();

        // With max marks 0 the screen opens in single-total editing with a default of 100, and two
        // blank sections are ready in case the sections checkbox is ticked. Otherwise, say max
        // marks 50.0, the field shows "50" and the screen opens in the submitted layout.
        if (batchStats.getMaxMarks() == 0) {
            updateLayoutState(false, false);
            et_total_marks.setText(String.valueOf(100));
            // Start with two empty sections
            sectionAdapter.addSection();
            sectionAdapter.addSection();
        } else {
            // The int cast drops any fraction, so 37.5 is shown as "37".
            et_total_marks.setText(String.valueOf((int) batchStats.getMaxMarks()));
            studentAdapter.setMaxMarks(batchStats.getMaxMarks());
            // Section mode is on only when the stats carry at least one section; a null or empty
            // list means a single total.
            if (batchStats.getTestSections() == null || batchStats.getTestSections().size() < 1)
                studentAdapter.setSectionMode(false);
            else
                studentAdapter.setSectionMode(true);

            updateLayoutState(true, true);
        }

        // Registered after the starting layout is applied, so that setup does not fire it.
        // Unticking returns to single-total editing. Ticking switches to section editing and, if
        // no sections exist, seeds two blank ones; existing sections are kept.
        cb_enable_sections.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateLayoutState(false, isChecked);
            if (isChecked) {
                trackEvent("Offline test enable section", testModel);
                if (sectionAdapter.getItemCount() < 1) {
                    sectionAdapter.addSection();
                    sectionAdapter.addSection();
                }
            }
        });

    }

    private void doNothing() {
    }

    private void setupAdapters() {
        // The student adapter starts with the students carried in batchStats; further pages are
        // appended through showBatchStats.
        studentAdapter = new StudentMarkAdapter(getActivity(), batchStats.getStudents(), 0, this, true, false);
        rv_students_marks.setHasFixedSize(true);
        rv_students_marks.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_students_marks.setAdapter(studentAdapter);
        // The first argument is true for this initial load and false for the follow-up pages
        // requested by the scroll listener below.
        presenter.loadStudentMarks(true, testModel.getBatchTestId());

        // A null section list is replaced with an empty one so the adapter always has a list to
        // add sections to.
        sectionAdapter = new TestSectionsAdapter(requireContext(), batchStats.getTestSections() == null ? new ArrayList<>() : batchStats.getTestSections(), true, false, this);
        rv_sections.setAdapter(sectionAdapter);
        rv_sections.setLayoutManager(new LinearLayoutManager(requireContext()));

        rv_students_marks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any exception here is printed and dropped so that a paging problem does not
                // crash scrolling.
                try {
                    // canScrollVertically(1) is false once the list is at its bottom, and state 0
                    // is the idle scroll state. Together with the loading and more-items checks,
                    // this asks for the next page once per settled scroll to the end, and never
                    // while a request is in flight.
                    if (!recyclerView.canScrollVertically(1) && newState == 0) {
                        if (!presenter.isLoading() && presenter.hasMoreItems()) {
                            presenter.loadStudentMarks(false, testModel.getBatchTestId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header from the presenter's test model. An online test of the CLP_CMS provider
     * shows a start–end range, any other online test shows only its end time, and an offline test
     * shows its start time. The matching online or offline label is shown; the date and footer are
     * always hidden.
     */
    private void setupTestInfo() {
        tv_test_name.setText(presenter.getTestModel().getTestName());
        tv_assignee_name.setText("by " + presenter.getTestModel().getTutorName());
        tv_test_date.setVisibility(View.GONE);

        if (presenter.getTestModel().getTestType() == AppHelper.TestMode.Online.getValue()) {
            if (presenter.getTestModel().getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue()) {
                tv_test_time.setText(String.format(Locale.ENGLISH, "%s - %s", presenter.formatDateTime(presenter.getTestModel().getStartTime()), presenter.formatDateTime(presenter.getTestModel().getEndTime())));
            } else {
                tv_test_time.setText(String.format(Locale.ENGLISH, "Ends at %s", presenter.formatTime(presenter.getTestModel().getEndTime())));
            }
            ll_online_label.setVisibility(View.VISIBLE);
            ll_offline_label.setVisibility(View.GONE);
        } else {
            tv_test_time.setText(String.format(Locale.ENGLISH, "Starts at %s", presenter.formatTime(presenter.getTestModel().getStartTime())));
            ll_offline_label.setVisibility(View.VISIBLE);
            ll_online_label.setVisibility(View.GONE);
        }
        common_layout_footer.setVisibility(View.GONE);
    }

    /**
     * isSubmitted takes precedence over sectionsEnabled. The submitted layout locks the total,
     * shows the edit-max-marks control and read-only sections (with a header only if any exist),
     * shows the student list, and labels the button "Upload Marks". Section editing locks the
     * total, because onSectionsChanged derives it from the sections. Single-total editing lets the
     * total be typed in. Both editing layouts hide the student list, which is what
     * onEditMarksDoneClicked checks to decide what the button does.
     */
    private void updateLayoutState(boolean isSubmitted, boolean sectionsEnabled) {
        if (isSubmitted) {
            et_total_marks.setEnabled(false);
            tv_edit_max_marks.setVisibility(View.VISIBLE);
            iv_edit_marks.setVisibility(View.VISIBLE);
            cb_enable_sections.setVisibility(View.GONE);
            tv_no_sections.setVisibility(View.GONE);
            layout_rv_sections.setVisibility(View.VISIBLE);
            if (sectionAdapter.getItemCount() > 0)
                ll_sections_header.setVisibility(View.VISIBLE);
            else
                ll_sections_header.setVisibility(View.GONE);
            ll_add_section.setVisibility(View.GONE);
            ll_student_list.setVisibility(View.VISIBLE);
            layout_rv_students.setVisibility(View.VISIBLE);

            sectionAdapter.setEditable(false);
            b_upload_marks.setText("Upload Marks");
        } else if (sectionsEnabled) {
            et_total_marks.setEnabled(false);
            // If the box was unticked, this fires the checkbox listener, which calls this method
            // again with the same arguments before continuing.
            cb_enable_sections.setChecked(true);
            tv_no_sections.setVisibility(View.GONE);
            layout_rv_sections.setVisibility(View.VISIBLE);
            ll_sections_header.setVisibility(View.VISIBLE);
            ll_add_section.setVisibility(View.VISIBLE);
            tv_edit_max_marks.setVisibility(View.GONE);
            iv_edit_marks.setVisibility(View.GONE);
            cb_enable_sections.setVisibility(View.VISIBLE);
            ll_student_list.setVisibility(View.GONE);
            layout_rv_students.setVisibility(View.GONE);

            sectionAdapter.setEditable(true);
            b_upload_marks.setText("Done");
        } else {
            et_total_marks.setEnabled(true);
            tv_edit_max_marks.setVisibility(View.GONE);
            iv_edit_marks.setVisibility(View.GONE);
            cb_enable_sections.setVisibility(View.VISIBLE);
            tv_no_sections.setVisibility(View.VISIBLE);
            layout_rv_sections.setVisibility(View.GONE);
            ll_sections_header.setVisibility(View.VISIBLE);
            ll_add_section.setVisibility(View.GONE);
            ll_student_list.setVisibility(View.GONE);
            layout_rv_students.setVisibility(View.GONE);

            sectionAdapter.setEditable(false);
            b_upload_marks.setText("Done");
        }
    }

    @Override
    public void onDetailsClicked(StudentMarks studentMark, boolean shouldShow) {

    }

    /**
     * Hidden student list means an editing layout, so the bottom button submits max marks or
     * sections instead of student marks.
     */
    private boolean isStudentListHidden() {
        return ll_student_list.getVisibility() == View.GONE;
    }

    /**
     * Rejects text that is not a whole number or lies outside the int range, e.g. "12.5" or
     * "3000000000".
     */
    private boolean isValidInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Attaching to a host that does not implement the listener interface fails immediately with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showTestLink(TestLinkModel.TestLink testLink, TestBaseModel testBaseModel) {

    }

    /**
     * Reopens editing only when the host allows it. It chooses the sections layout when the batch
     * stats mark sections as enabled (TriState YES), and otherwise the single-total layout.
     */
    @OnClick(R.id.ll_edit_marks)
    public void onEditMarksOptionClicked() {
        if (listener.canSubmitMarks()) {
            AppHelper.trackEvent(getContext(), "Offline test score update");
            updateLayoutState(false, batchStats.getIsSectionsEnabled() == AppHelper.TriState.YES.getValue());
        }
    }

    @OnClick(R.id.ll_add_section)
    public void onAddSectionClicked() {
        if (sectionAdapter != null)
            sectionAdapter.addSection();
    }

    /**
     * In an editing layout, this validates the total and submits sections or a plain total. In the
     * submitted layout, it requires every student's marks and then opens the confirmation sheet.
     * Nothing happens if the host refuses submission.
     */
    @OnClick(R.id.b_upload_marks)
    public void onEditMarksDoneClicked() {
        if (!listener.canSubmitMarks())
            return;

        if (isStudentListHidden()) {
            // The empty and number checks must run before parseInt, which throws on an empty
            // string or text that is not a valid int.
            if (TextUtils.isEmpty(et_total_marks.getText()))
                showToast("Max marks cannot be empty !!");
            else if (!isValidInt(et_total_marks.getText().toString()))
                showToast("Enter a valid max marks value");
            else if(Integer.parseInt(et_total_marks.getText().toString()) == 0)
                showToast("Max marks should be greater than 0");
            else {
                // With sections ticked, the total passed along is the sum that onSectionsChanged
                // wrote into the field; with sections off, null is sent for the section list.
                if (cb_enable_sections.isChecked()) {
                    if(sectionAdapter.areSectionsValid()) {
                        listener.submitSections(presenter.getTestModel().getBatchTestId(), sectionAdapter.getSectionsList(), Integer.parseInt(et_total_marks.getText().toString()));
                    } else {
                        Toast.makeText(requireContext(), "Enter name/marks of all sections", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    listener.submitSections(presenter.getTestModel().getBatchTestId(), null, Integer.parseInt(et_total_marks.getText().toString()));
                }
            }
        } else {
            // Marks are only confirmed once the adapter reports every student filled in; otherwise
            // a snackbar asks for the rest.
            if (studentAdapter.isSubmittable()) {
                showMarksBottomSheet();
            } else {
                showSnackbar("Enter all students marks !!");
            }
        }
    }

    @Override
    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /**
     * The presenter is detached before the base teardown so it stops referring to this view.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void setStudentTestStats(StudentTestStatsv2 studentTestStats) {

    }

    /**
     * Empty pages are ignored, leaving the adapter untouched; replaceItem is passed through to
     * decide how the new students are merged.
     */
    @Override
    public void showBatchStats(BatchStats batchStats, boolean replaceItem) {
        if (!batchStats.getStudents().isEmpty()) {
            studentAdapter.addStudents(batchStats.getStudents(), replaceItem);
        }
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showLoadError() {
        showToast("Error fetching stats !!\nTry again");
    }

    /**
     * Sums every section's max marks, skipping nulls, and writes the truncated total into the
     * locked field that submit reads. For example, sections of 40 and 35.5 sum to 75.5 and show
     * "75".
     */
    @Override
    public void onSectionsChanged() {
        double totalMarks = 0;
        for(TestSections section: sectionAdapter.getSectionsList()) {
            if(section.getMaxMarks() != null)
                totalMarks += section.getMaxMarks();
        }
        et_total_marks.setText(String.valueOf((int) totalMarks));
    }

    /**
     * Reuses the attendance overview sheet layout. It relabels the title and two counters for a
     * test, and hides the topic views.
     */
    private void showMarksBottomSheet() {
        AppHelper.trackEvent(getContext(), "Offline test marks update");
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_attendance_overview, null);

        TextView tvBatchTimings = sheetView.findViewById(R.id.tv_bottom_sheet_date);
        TextView tvEdtLabel = sheetView.findViewById(R.id.tv_overview_title);
        CheckBox checkBoxSendSMS = sheetView.findViewById(R.id.cb_send_sms);
        TextView tvNumPresent = sheetView.findViewById(R.id.tv_num_present);
        TextView tvNumAbsent = sheetView.findViewById(R.id.tv_num_absent);
        TextView tvSubtitle1 = sheetView.findViewById(R.id.tv_subtitle_label1);
        TextView tvSubtitle2 = sheetView.findViewById(R.id.tv_subtitle_label2);
        LinearLayout llTopicCoveredMain = sheetView.findViewById(R.id.ll_topic_covered_main);
        llTopicCoveredMain.setVisibility(View.GONE);

        tvEdtLabel.setText("Test Overview");
        tvSubtitle1.setText("Students Present");
        tvSubtitle2.setText("Students Absent");

        TextView tv_topic_details = sheetView.findViewById(R.id.tv_bottom_sheet_topic);
        tv_topic_details.setVisibility(View.GONE);

        int absentStudents = 0;
        int totalPresentStudents = 0;
        // When no student has appeared yet, absent counts students marked NO and present is the
        // remainder, e.g. 30 total with 4 absent gives 26 present. Otherwise present is the
        // appeared count plus the adapter's present count, e.g. 20 + 5 = 25, leaving 5 absent of
        // 30.
        if (batchStats.getAppearedStudents() == 0) {
            for (StudentMarks studentMarks : studentAdapter.getStudentsList()) {
                if (studentMarks.getIsPresent() == AppHelper.TriState.NO.getValue()) {
                    absentStudents++;
                }
            }
            totalPresentStudents = batchStats.getTotalStudents() - absentStudents;
        } else {
            totalPresentStudents = batchStats.getAppearedStudents() + studentAdapter.getPresentCount();
            absentStudents = batchStats.getTotalStudents() - totalPresentStudents;
        }


        Button btnUploadMarks = sheetView.findViewById(R.id.btn_bottom_sheet_save);

        // The sheet shows the current device time, formatted in English regardless of the device
        // locale.
        String currendDateTime = new SimpleDateFormat(getString(R.string.date_format_month_full), java.util.Locale.ENGLISH).format(Calendar.getInstance().getTime());
        tvBatchTimings.setText(currendDateTime);
        tvNumPresent.setText(String.valueOf(totalPresentStudents));
        tvNumAbsent.setText(String.valueOf(absentStudents));
        btnUploadMarks.setText("Upload Marks");

        // Marks are sent only from the sheet's button, not when the sheet opens.
        btnUploadMarks.setOnClickListener(v -> submitMarks(checkBoxSendSMS, bottomSheetDialog, v));

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    /**
     * The analytics event is recorded only for offline tests. It then hands the host the max marks
     * currently in the field, the adapter's student list, the SMS choice and the selected
     * positions, and closes the sheet.
     */
    private void submitMarks(CheckBox checkBoxSendSMS, BottomSheetDialog bottomSheetDialog, View v) {
        if (presenter.getTestModel().getTestType() == AppHelper.TestMode.Offline.getValue()) {
            trackEvent("Offline test edit marks click", presenter.getTestModel());
        }
        listener.updateMarks(presenter.getTestModel().getBatchTestId(), Integer.parseInt(et_total_marks.getText().toString()), studentAdapter.getStudentsList(), checkBoxSendSMS.isChecked(), studentAdapter.getSelectedPositions());
        bottomSheetDialog.dismiss();
    }

    /**
     * Contract the host activity must satisfy: receive student marks, receive sections with a
     * total, and decide whether submitting is currently allowed.
     */
    public interface OnFragmentInteractionListener {
        void updateMarks(int batchTestId, int maxMarks, ArrayList<StudentMarks> student, boolean shouldSendSms, HashSet<Integer> offlineAttendanceMap);

        void submitSections(int batchTestId, ArrayList<TestSections> sections, int maxMarks);

        boolean canSubmitMarks();
    }

    /**
     * Failures while building or sending the analytics event are logged and swallowed so they
     * never interrupt the user's action.
     */
    private void trackEvent(String actionName, TestBaseModel model) {
        try {
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("ACTION", actionName);
            eventParams.put("batchId", model.getBatchId());
            eventParams.put("testName", model.getTestName());
            AnalyticsTracker.INSTANCE.trackUsingFirebase(eventParams, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
