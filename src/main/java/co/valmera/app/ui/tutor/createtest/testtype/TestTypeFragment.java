/*
 * Lets a tutor choose a test's type (online, practice or class), name a class test, pick a batch
 * and choose students, then hands the finished test to the host activity. initViews reads the
 * arguments built by newInstance into a cloned test model, and the click handlers and
 * onActivityResult then change that model. The host must implement FragmentListener, which
 * onAttach enforces; type changes, batch picks and the final submit are reported through it. The
 * batch and student pickers run as activities under request codes 123 and 103, and their results
 * update the model and the student-count label. In edit mode the type buttons and the name field
 * are locked.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.EventTracker;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.base.Selectable;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.ui.common.utils.singleitemselector.SelectSingleItemActivity;
import co.valmera.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Implements TestTypeMvpView so the presenter can drive progress and deliver fetched batches; all
 * other state lives in the fields below.
 */
public class TestTypeFragment extends BaseFragment implements TestTypeMvpView {

    public static final String TAG = TestTypeFragment.class.getSimpleName();
    @BindView(R.id.tv_test_name_label)
    TextView tv_test_name_label;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_student_test_1)
    TextView tv_student_test_1;
    @BindView(R.id.tv_student_test_count)
    TextView tv_student_test_count;
    @BindView(R.id.iv_students_test)
    ImageView iv_students_test;
    @BindView(R.id.onlineTest)
    RadioButton onlineTest;
    @BindView(R.id.practiceTest)
    RadioButton practiceTest;
    @BindView(R.id.classTest)
    RadioButton classTest;
    @BindView(R.id.llPracticeTestNew)
    LinearLayout llPracticeTestNew;
    @BindView(R.id.tvPracticeTestNew)
    TextView tvPracticeTestNew;
    @BindView(R.id.newTagPracticeTest)
    ImageView newTagPracticeTest;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Set by TestTypeFragment_MembersInjector during injection and attached to this view in
     * initInjection.
     */
    @Inject
    TestTypeMvpPresenter<TestTypeMvpView> presenter;

    /**
     * Working copy of the test from the arguments, cloned in initViews so this screen edits its
     * own instance until onTestSubmitted hands it over.
     */
    private TestBaseModel testModel;
    private ArrayList<BatchBaseModel> batches;
    /**
     * Batch the test belongs to; may be null if none was passed, and replaced by the result of the
     * batch picker (request code 123).
     */
    private BatchBaseModel selectedBatch;

    private FragmentListener listener;
    private ArrayList<Selectable> students = new ArrayList<>();
    /**
     * Batch size reported by the student picker; stays 0 until a picker result arrives and is read
     * only once studentsUpdated is true.
     */
    private int totalStudentsInBatch = 0;

    // edit test specific variables
    private boolean isEdit = false;
    /**
     * -1 means no count was given; used for the label only in edit mode before students are picked
     * again.
     */
    private int studentsInTest = -1;
    /**
     * Switches updateStudentsCountText from the values given at creation to those returned by the
     * student picker.
     */
    private boolean studentsUpdated = false;


    /**
     * Puts everything into arguments so the system can recreate the fragment; test must not be
     * null, because its selected and unselected id lists are read here and stored under their own
     * keys for initViews to restore onto the clone.
     */
    public static TestTypeFragment newInstance(TestBaseModel test, ArrayList<BatchBaseModel> batchList,
                                               BatchBaseModel batch, boolean isEdit, int studentsInTest) {
        TestTypeFragment fragment = new TestTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable("param_test", test);
        args.putParcelableArrayList("param_batches_list", batchList);
        args.putParcelable("param_selected_batch", batch);


        // edit test specific args
        args.putBoolean("PARAM_IS_EDIT", isEdit);
        args.putInt("param_students_in_test", studentsInTest);

        args.putIntegerArrayList("param_selected_student_ids", test.getSelectedIds());
        args.putIntegerArrayList("param_unselected_student_ids", test.getUnselectedIds());
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The host activity must implement FragmentListener, or attaching throws a RuntimeException
     * right away rather than failing at the first callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener keeps callbacks from reaching an activity this fragment has left.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_test_type, container, false);
        initInjection(view);
        return view;
    }

    /**
     * Views are bound before injection and presenter attach, so any presenter callback finds the
     * view fields set; the ButterKnife unbinder is passed to BaseFragment through setUnbinder.
     */
    private void initInjection(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        getActivityComponent().inject(this);
        presenter.onAttach(this);

        setParentView((ViewGroup) view);
    }

    /**
     * Reads the arguments into fields and fills the views; testModel is set first because every
     * later step here reads it.
     */
    @Override
    protected void initViews(View view) {

        try {
            // Clone so that changes made on this screen stay on a separate copy of the test.
            testModel = (TestBaseModel) ((TestBaseModel) getArguments().getParcelable("param_test")).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The practice-test banner and its tag show only when org settings carry a non-empty
        // message; if the settings are null, both keep the visibility set in the layout.
        if (presenter.getOrgSettings() != null) {
            String txt = presenter.getOrgSettings().getPracticeTestTagMsg();
            if (txt != null && !txt.isEmpty()) {
                llPracticeTestNew.setVisibility(View.VISIBLE);
                newTagPracticeTest.setVisibility(View.VISIBLE);
                tvPracticeTestNew.setText(txt);
            } else {
                newTagPracticeTest.setVisibility(View.GONE);
                llPracticeTestNew.setVisibility(View.GONE);
            }
        }

        batches = getArguments().getParcelableArrayList("param_batches_list");
        selectedBatch = getArguments().getParcelable("param_selected_batch");


        // edit test specific values
        isEdit = getArguments().getBoolean("PARAM_IS_EDIT");
        // Falls back to -1 when the key is missing.
        studentsInTest = getArguments().getInt("param_students_in_test", -1);


        ArrayList<Integer> selectedList = getArguments().getIntegerArrayList("param_selected_student_ids");
        ArrayList<Integer> unselectedList = getArguments().getIntegerArrayList("param_unselected_student_ids");
        // Restores the id lists that newInstance stored under their own keys.
        testModel.setSelectedIds(selectedList);
        testModel.setUnselectedIds(unselectedList);

        // A new test leaves the type buttons and name field editable; editing locks both.
        updateTestTypeSelection(!isEdit);
        setupTestName(!isEdit);

        updateStudentsCountText();
    }

    /**
     * Checks the radio button that matches the model's type and shows the name field only for the
     * offline (class) type. A type of 0 is reported to the host as 0 and hides the name; any other
     * value leaves the buttons as laid out. When disabled, onlineTest, frameLayout and classTest
     * are dimmed to half alpha.
     */
    private void updateTestTypeSelection(boolean isEnabled) {

        if (testModel.getTestType() == AppHelper.TestMode.Online.getValue()) {
            onlineTest.setChecked(true);
            toggleNameVisibility(false);
        } else if (testModel.getTestType() == AppHelper.TestMode.Practice.getValue()) {
            practiceTest.setChecked(true);
            toggleNameVisibility(false);
        } else if (testModel.getTestType() == AppHelper.TestMode.Offline.getValue()) {
            classTest.setChecked(true);
            toggleNameVisibility(true);
        } else if (testModel.getTestType() == 0) {
            // noinspection ResourceType
            testModel.setTestType(0);
            listener.onTestTypeChanged(0);
            toggleNameVisibility(false);
        }

        if (!isEnabled) {
            onlineTest.setEnabled(false);
            practiceTest.setEnabled(false);
            classTest.setEnabled(false);

            onlineTest.setAlpha(0.5f);
            frameLayout.setAlpha(0.5f);
            classTest.setAlpha(0.5f);
        }

        // Listeners are set even when the buttons are disabled; a disabled button does not deliver
        // clicks.
        setupClickListeners();
    }

    /**
     * Uses click listeners, not checked-change listeners, so only user taps report a type change;
     * the setChecked calls in updateTestTypeSelection do not fire them.
     */
    private void setupClickListeners() {

        onlineTest.setOnClickListener(view -> onOnlineTestClicked(view));

        practiceTest.setOnClickListener(view -> onPracticeTestClicked(view));

        classTest.setOnClickListener(view -> onClassTestClicked(view));
    }

    /**
     * Sends an analytics event, sets the model's type to online, tells the host with code 1 and
     * hides the name field. A failure while tracking, including a null selectedBatch, is logged
     * and does not stop the type change.
     */
    private void onOnlineTestClicked(View view) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", selectedBatch.getBatchId());
            properties.put("batchCode", selectedBatch.getBatchCode());
            properties.put("testType", "ONLINE BATCH TEST");
            EventTracker.INSTANCE.trackTestTypeEvent(requireContext(), properties);
        }catch (Exception e){
            AppUtils.logException(e);
        }

        // noinspection ResourceType
        testModel.setTestType(AppHelper.TestMode.Online.getValue());
        // The host gets this fragment's own codes: 1 online, 3 practice, 2 class.
        listener.onTestTypeChanged(1);
        toggleNameVisibility(false);

        // the buttons are not in one group, so the others are unchecked by hand
        classTest.setChecked(false);
        practiceTest.setChecked(false);
    }

    /**
     * Same flow as onOnlineTestClicked, for the practice type with host code 3.
     */
    private void onPracticeTestClicked(View view) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", selectedBatch.getBatchId());
            properties.put("batchCode", selectedBatch.getBatchCode());
            properties.put("testType", "PRACTICE BATCH TEST");
            EventTracker.INSTANCE.trackTestTypeEvent(requireContext(), properties);
        }catch (Exception e){
            AppUtils.logException(e);
        }

        // noinspection ResourceType
        testModel.setTestType(AppHelper.TestMode.Practice.getValue());
        listener.onTestTypeChanged(3);
        toggleNameVisibility(false);

        classTest.setChecked(false);
        onlineTest.setChecked(false);

    }

    /**
     * Same flow for the class type with host code 2; the name field is shown because only this
     * type needs a name on submit.
     */
    private void onClassTestClicked(View view) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", selectedBatch.getBatchId());
            properties.put("batchCode", selectedBatch.getBatchCode());
            properties.put("testType", "OFFLINE BATCH TEST");
            EventTracker.INSTANCE.trackTestTypeEvent(requireContext(), properties);
        }catch (Exception e){
            AppUtils.logException(e);
        }

        // noinspection ResourceType
        testModel.setTestType(AppHelper.TestMode.Offline.getValue());
        listener.onTestTypeChanged(2);
        toggleNameVisibility(true);

        onlineTest.setChecked(false);
        practiceTest.setChecked(false);

    }

    /**
     * Prefills the name from the model; a null name leaves the field as the layout set it.
     */
    private void setupTestName(boolean isEnabled) {
        if (testModel.getTestName() != null) {
            et_name.setText(testModel.getTestName());
        }
        et_name.setEnabled(isEnabled);
    }

    /**
     * Shows or hides the name container and its label together.
     */
    private void toggleNameVisibility(boolean flag) {
        if (flag) {
            ll_name.setVisibility(View.VISIBLE);
            tv_test_name_label.setVisibility(View.VISIBLE);
        } else {
            ll_name.setVisibility(View.GONE);
            tv_test_name_label.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback after batches are fetched: keeps the list, shares it with the host, then
     * opens the batch picker with it.
     */
    @Override
    public void onBatchesLoaded(ArrayList<BatchBaseModel> batchList) {
        // update local list
        batches = batchList;
        // let activity know
        listener.setBatches(batches);
        // launch batch picker
        launchBatchPicker();
    }

    /**
     * Validates the choice and submits it. With no type checked, a snackbar asks for one. A class
     * test needs a name of at least 4 characters: "Quiz" passes, "Abc" is refused. Online and
     * practice tests submit with no name check.
     */
    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", selectedBatch.getBatchId());
            properties.put("batchCode", selectedBatch.getBatchCode());
            EventTracker.INSTANCE.trackTestTypeDoneEvent(requireContext(), properties);
        }catch (Exception e){
            AppUtils.logException(e);
        }

        if (practiceTest.isChecked()){
            trackPracticeTestAction("Assign practice test");
        }

        // Reads the buttons, not the model, so a model with type 0 and nothing checked is refused
        // here.
        if (!classTest.isChecked() && !onlineTest.isChecked() && !practiceTest.isChecked())
            showSnackbar("Select test type !!");
        else if (testModel.getTestType() == AppHelper.TestMode.Offline.getValue()) {
            // The isEmpty check covers an empty field; the length check refuses names of 1 to 3
            // characters.
            if (TextUtils.isEmpty(et_name.getText()) || String.valueOf(et_name.getText()).length() < 4) {
                showSnackbar("Enter test name (min 4 characters) !!");
            } else {
                // noinspection ResourceType
                testModel.setTestName(String.valueOf(et_name.getText()));
                listener.onTestSubmitted(testModel);
            }
        } else {
            listener.onTestSubmitted(testModel);
        }
    }

    /**
     * Refreshes the student label each time the screen comes back, for example after a picker
     * closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateStudentsCountText();
    }

    /**
     * Passes the current batch so the picker can mark it; the choice returns to onActivityResult
     * under request code 123.
     */
    private void launchBatchPicker() {
        Intent intent = new Intent(getActivity(), SelectSingleItemActivity.class);
        intent.putParcelableArrayListExtra("param_selectable_list", batches);
        if (selectedBatch != null)
            intent.putExtra("param_selected_item", selectedBatch);
        startActivityForResult(intent, 123);
    }


    /**
     * Handles batch results (123) and student results (103); a result other than RESULT_OK changes
     * nothing. A batch result copies the batch code and name onto the model and tells the host. A
     * student result copies the picker's extras onto the model; PARAM_IS_ALL_SELECTED defaults to
     * 1 and PARAM_STUDENT_COUNT to 0 when absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // batch selection
        Log.d("test", "test");
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                selectedBatch = data.getParcelableExtra("param_selected_item");
                testModel.setBatchCode(selectedBatch.getBatchCode());
                testModel.setBatchName(selectedBatch.getName());
                listener.onBatchSelected(selectedBatch);
            }
        }

        // student selection
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {

                // From here on the label is computed from picker results instead of the creation
                // arguments.
                studentsUpdated = true;
                try {
                    testModel.setFirstSelectedStudentName(data.getStringExtra("FIRST_SELECTED_STUDENT"));
                    totalStudentsInBatch = data.getIntExtra("PARAM_STUDENT_COUNT", 0);
                    testModel.setIsAllSelected(data.getIntExtra("PARAM_IS_ALL_SELECTED", 1));
                    testModel.setSelectedIds(data.getIntegerArrayListExtra("PARAM_SELECTED_IDS"));
                    testModel.setUnselectedIds(data.getIntegerArrayListExtra("PARAM_UNSELECTED_IDS"));
                    updateStudentsCountText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Touches stay blocked while the progress bar shows; hideProgress restores them.
     */
    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        disableTouch();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        enableTouch();
    }

    /**
     * Detaching the presenter stops its callbacks from reaching this fragment once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.onDetach();
        listener = null;
        super.onDestroy();
    }

    /**
     * Opens the student picker with the model's current selection and the batch code, and the
     * result comes back under 103. selectedBatch must be non-null here, because its code is read
     * outside the try block.
     */
    @OnClick(R.id.iv_students_test)
    public void addStudentsToTest() {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("batchId", selectedBatch.getBatchId());
            properties.put("batchCode", selectedBatch.getBatchCode());
            EventTracker.INSTANCE.trackAddStudentsEvent(requireContext(), properties);
        }catch (Exception e){
            AppUtils.logException(e);
        }

        startActivityForResult(new Intent(getActivity(), AssignTestToStudentsActivity.class)
                        .putIntegerArrayListExtra("PARAM_SELECTED_IDS", testModel.getSelectedIds())
                        .putIntegerArrayListExtra("PARAM_UNSELECTED_IDS", testModel.getUnselectedIds())
                        .putExtra("PARAM_IS_ALL_SELECTED", testModel.getIsAllSelected())
                        .putExtra("PARAM_BATCH_CODE", selectedBatch.getBatchCode())
                , 103);

    }


    /**
     * Sets the student label. Before any picker result, edit mode shows all students when no ids
     * are unselected and the studentsInTest count otherwise, and a new test shows all students.
     * After a result with all-selected on, the count is the batch total minus the unselected ids:
     * 30 in the batch and 4 unselected gives 26. With it off, the count is the size of the
     * selected list, shown as all students when it equals the total, as in 30 of 30.
     */
    private void updateStudentsCountText() {

        // The separate count view is hidden on every refresh; only tv_student_test_1 carries the
        // text.
        tv_student_test_count.setVisibility(View.GONE);
        Resources res = getResources();


        if (!studentsUpdated) {
            if (isEdit) {
                if (testModel.getUnselectedIds().isEmpty()) {
                    // all students
                    tv_student_test_1.setText(R.string.all_students);
                } else {
                    // getQuantityString chooses the plural form from the count and also formats
                    // the count into the text.
                    tv_student_test_1.setText(res.getQuantityString(R.plurals.student, studentsInTest, studentsInTest));
                }
            } else {
                tv_student_test_1.setText(R.string.all_students);
            }

        } else {
            // isAllSelected is stored as an int and turned into a flag by ViewUtils.toBoolean.
            if (ViewUtils.toBoolean(testModel.getIsAllSelected())) {
                if (testModel.getUnselectedIds().isEmpty()) {
                    // all students
                    tv_student_test_1.setText(R.string.all_students);
                } else {
                    int remainingStudents = totalStudentsInBatch - testModel.getUnselectedIds().size();
                    tv_student_test_1.setText(res.getQuantityString(R.plurals.student, remainingStudents, remainingStudents));
                }
            } else {
                if (testModel.getSelectedIds().size() == totalStudentsInBatch) {
                    tv_student_test_1.setText(R.string.all_students);
                } else {
                    int selectedStudents = testModel.getSelectedIds().size();
                    tv_student_test_1.setText(res.getQuantityString(R.plurals.student, selectedStudents, selectedStudents));
                }
            }
        }
    }

    /**
     * Callbacks to the host activity, which onAttach requires; onTestTypeChanged receives 0, 1, 2
     * or 3 from this fragment.
     */
    public interface FragmentListener {
        void onTestSubmitted(TestBaseModel test);

        void onBatchSelected(BatchBaseModel batch);

        void onTestTypeChanged(int type);

        void setBatches(ArrayList<BatchBaseModel> batches);
    }

    /**
     * Sends a practice-test event tagged with the given action; batch fields are added only when a
     * batch is set, and any failure is logged and swallowed.
     */
    private void trackPracticeTestAction(String clickAction){
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ACTION", clickAction);
            if (selectedBatch != null){
                properties.put("batchId", selectedBatch.getBatchId());
                properties.put("batchCode", selectedBatch.getBatchCode());
            }
            properties.put("testType", "PRACTICE TEST");
            EventTracker.INSTANCE.trackTestTypeEvent(requireContext(), properties);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }
}
