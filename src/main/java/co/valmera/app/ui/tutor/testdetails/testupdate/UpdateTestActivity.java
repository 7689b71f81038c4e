/*
 * Runs a multi-step edit flow for an existing test. It reads the test, batch, student selections
 * and practice-test values from the launching intent, then shows a test-type step, followed by
 * either a timings step or, for practice tests, a question-paper step. Each step reports its
 * choices through the listener and setter callbacks, which write into the calendar, marks and
 * attachment fields that later steps read. Saving hands the edited test to the injected presenter,
 * which answers through onTestSaved, showMessage, showError or openCmsWebView. Pending attachments
 * are uploaded through a dialog before the practice update is sent, and the presenter must be
 * attached in onCreate before any step can save.
 */
package co.valmera.app.ui.tutor.testdetails.testupdate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import co.valmera.app.data.analytics.AnalyticsLogger;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.model.base.TestBaseModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.attachment.CustomUploadDialog;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.student.cms.web.CMSWebviewActivity;
import co.valmera.app.ui.tutor.createtest.questionpaper.PracticeQuestionPaperFragment;
import co.valmera.app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.aryains.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.inject.Inject;

public class UpdateTestActivity extends BaseActivity implements PracticeQuestionPaperFragment.PracticeQuestionPaperListener, TestTimingsFragment.OnTestTimingsInteractionListener, TestTypeFragment.FragmentListener, UpdateTestView {

    /**
     * For offline tests and for online tests not using CLP_CMS, this holds the date of the single
     * test time, and testTimeReference supplies its hour and minute. Both start as the same parsed
     * Calendar instance, and setTestDate or setTestTime can replace either one separately.
     */
    private Calendar testTimeCalendar;
    private Calendar testTimeReference;
    /**
     * Start, end and result calendars used only by online CLP_CMS tests; for other types they stay
     * null unless a setter callback fills them.
     */
    private Calendar startTimeCalendar;
    private Calendar endTimeCalendar;
    private Calendar resultTimeCalendar;

    private BatchBaseModel batchModel;
    private TestBaseModel testModel;
    /**
     * maxMarks is not read from the intent, so it stays 0 unless setMaxMarks changes it.
     */
    private double correctMarks, incorrectMarks, maxMarks;
    private int totalQuestions, studentsInTest, batchId, testId;
    /**
     * Copied from the test at launch and written back onto the test before a CLP_CMS timing save,
     * so a value given through setNumberOfAttempts is the one the request carries.
     */
    private long numberOfAttempts;
    private ArrayList<Attachment> attachments;

    private FragmentTransaction fragmentTransaction;
    /**
     * Defaults to TriState YES; when the intent gives NO, onTestSubmitted saves a practice test
     * directly and never shows the question-paper step.
     */
    private int isEditable = AppHelper.TriState.YES.getValue();
    /**
     * Intent extra keys shared with callers; attachmentUrlsParam carries a parcelable Attachment
     * list.
     */
    public static String attachmentUrlsParam = "PARAM_PRACTICE_TEST_ATTACHMENT_URLS";
    public static String batchIdParam = "PARAM_PRACTICE_TEST_BATCH_ID";
    public static String testIdParam = "PARAM_PRACTICE_TEST_ID";

    @Inject
    UpdateTestMvpPresenter<UpdateTestView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_batch);

        // Both id lists must be non-null for the edit to go ahead; studentsInTest falls back to -1
        // when the extra is absent.
        ArrayList<Integer> selectedStudentIds = getIntent().getIntegerArrayListExtra("param_selected_student_ids");
        ArrayList<Integer> unselectedStudentIds = getIntent().getIntegerArrayListExtra("param_unselected_student_ids");
        studentsInTest = getIntent().getIntExtra("param_students_in_test", -1);

        // The screen needs the batch, the test and both id lists. If any is missing it shows an
        // error and closes before injection, so the presenter is never attached in that case.
        if (getIntent() != null && getIntent().getParcelableExtra("param_batch_details") != null
                && getIntent().getParcelableExtra("param_test") != null
                && selectedStudentIds != null && unselectedStudentIds != null) {
            batchModel = getIntent().getParcelableExtra("param_batch_details");
            testModel = getIntent().getParcelableExtra("param_test");
            // The id lists are stored on the test so the presenter can serialise them into
            // selectedIdArray and unselectedIdArray.
            testModel.setUnselectedIds(unselectedStudentIds);
            testModel.setSelectedIds(selectedStudentIds);
            numberOfAttempts = testModel.getNumberOfAttempts();
            isEditable = getIntent().getIntExtra("PARAM_IS_PRACTICE_TEST_EDITABLE", 1);
            attachments = getIntent().getParcelableArrayListExtra(attachmentUrlsParam);
            // Marks are read as float extras and widened to double, with -1 as the fallback;
            // totalQuestions, batchId and testId fall back to 0. The presenter sends batchTestId
            // and testId only when both are non-zero.
            correctMarks = getIntent().getFloatExtra("PARAM_PRACTICE_TEST_COORECT_MARKS", -1);
            incorrectMarks = getIntent().getFloatExtra("PARAM_PRACTICE_TEST_INCOORECT_MARKS", -1);
            totalQuestions = getIntent().getIntExtra("PARAM_PRACTICE_TEST_TOTAL_QUES", 0);
            batchId = getIntent().getIntExtra(batchIdParam, 0);
            testId = getIntent().getIntExtra(testIdParam, 0);
        } else {
            showToast("Error updating test !!\nTry again");
            finish();
            return;
        }
        // Binding and injection happen only once the intent has passed the checks, and then the
        // first step is shown.
        bindAndAttach();
        initTestData();
    }

    private void bindAndAttach() {
        // Views are bound first, then the component injects the presenter, and only after that can
        // onAttach register this activity as its view.
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        presenter.onAttach(this);
    }

    private void initTestData() {
        setupToolbar("Edit Test");

        // Picks which server times to parse by test type. CLP_CMS online tests get separate start,
        // end and result calendars, other online tests use the end time as their single test time,
        // and offline tests use the start time. Any other type, such as a practice test, leaves
        // every calendar null.
        if (testModel.getTestType() == AppHelper.TestMode.Online.getValue()) {
            if (testModel.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue()) {
                startTimeCalendar = DateUtils2.parseCalendar(testModel.getStartTime(), getString(R.string.date_format_Z_gmt));
                endTimeCalendar = DateUtils2.parseCalendar(testModel.getEndTime(), getString(R.string.date_format_Z_gmt));
                resultTimeCalendar = DateUtils2.parseCalendar(testModel.getResultTime(), getString(R.string.date_format_Z_gmt));
            } else {
                // The chained assignment makes both fields point to one Calendar until a timings
                // callback replaces one of them.
                testTimeCalendar = testTimeReference = DateUtils2.parseCalendar(testModel.getEndTime(), getString(R.string.date_format_Z_gmt));
            }
        } else if (testModel.getTestType() == AppHelper.TestMode.Offline.getValue()) {
            testTimeCalendar = testTimeReference = DateUtils2.parseCalendar(testModel.getStartTime(), getString(R.string.date_format_Z_gmt));
        }
        showTestTypeFragment();
    }

    /**
     * Called again at each step change, so the action bar title follows the visible step.
     */
    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void showTestTypeFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first step is added without a back-stack entry, so Back on it finishes the activity
        // through onBackPressed.
        fragmentTransaction.replace(R.id.frame_layout, TestTypeFragment.newInstance(testModel, null, batchModel, true, studentsInTest), TestTypeFragment.TAG);
        fragmentTransaction.commit();
    }

    private void showTestTimingsFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Passes the current calendars to the timings step, whose edits come back through the
        // setter callbacks. The back-stack entry lets Back return to the type step.
        fragmentTransaction.replace(R.id.frame_layout, TestTimingsFragment.newInstance(batchModel, testModel, testTimeCalendar, testTimeReference, startTimeCalendar, endTimeCalendar, resultTimeCalendar, true), TestTimingsFragment.TAG)
                .addToBackStack(TestTimingsFragment.TAG);
        fragmentTransaction.commit();
    }

    private void showQuestionPaperFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // countFailedUploads and onActivityResult look the fragment up by this same tag, so the
        // strings must stay identical.
        fragmentTransaction.replace(R.id.frame_layout, PracticeQuestionPaperFragment.newInstance(batchModel, testModel, true, isEditable, attachments, correctMarks, incorrectMarks, totalQuestions), "PracticeTestQuestionPaperFragment")
                .addToBackStack("PracticeTestQuestionPaperFragment");
        fragmentTransaction.commit();
    }

    /**
     * Required by a listener interface; choosing a batch has no effect while editing.
     */
    @Override
    public void onBatchSelected(BatchBaseModel batch) {
    }

    @Override
    public void onTestTimingsSaved() {
        // testStartTime stays null except for CLP_CMS online tests, and the presenter leaves
        // startTestTime out of the request when it is null.
        String testTimeServer = null, testStartTime = null;

        if (testModel.getTestType() == AppHelper.TestMode.Online.getValue() && testModel.getOnlineTestType() == AppHelper.QuizProvider.CLP_CMS.getValue()) {

            // Converts the calendars to the server date format; startTimeCalendar and
            // endTimeCalendar must be non-null here. The result time is kept only when result
            // visibility is YES and a result calendar exists, and is cleared to null otherwise.
            testModel.setStartTime(DateUtils2.formatDate(startTimeCalendar.getTime(), getString(R.string.valmera_date_format)));
            testModel.setEndTime(DateUtils2.formatDate(endTimeCalendar.getTime(), getString(R.string.valmera_date_format)));

            if (testModel.getResultCheck() == AppHelper.TriState.YES.getValue() && resultTimeCalendar != null)
                testModel.setResultTime(DateUtils2.formatDate(resultTimeCalendar.getTime(), getString(R.string.valmera_date_format)));
            else
                testModel.setResultTime(null);

            // For CLP_CMS the end time doubles as testTime in the request, and the attempts count
            // held by the activity is copied onto the test so the presenter sends it.
            testTimeServer = testModel.getEndTime();
            testModel.setNumberOfAttempts(numberOfAttempts);
            testStartTime = testModel.getStartTime();
        } else {
            // Keep the picked date and take the hour and minute from the time picker
            testTimeCalendar.set(Calendar.HOUR_OF_DAY, testTimeReference.get((Calendar.HOUR_OF_DAY)));
            testTimeCalendar.set(Calendar.MINUTE, testTimeReference.get(Calendar.MINUTE));
            // Seconds and milliseconds stay as they were on the date calendar. For example, a date
            // calendar at 00:00 on some day and a reference at 09:30 give 09:30 on that day, which
            // is then formatted as testTimeServer.
            testTimeServer = DateUtils2.formatDate(testTimeCalendar.getTime(), getString(R.string.valmera_date_format));

            // Online tests store this time as their end time and offline tests as their start
            // time, matching the field initTestData parsed it from.
            if (testModel.getTestType() == AppHelper.TestMode.Online.getValue())
                testModel.setEndTime(testTimeServer);
            else
                testModel.setStartTime(testTimeServer);
        }

        // On success the presenter calls onTestSaved, which returns the result and closes the
        // activity.
        presenter.updateTestSchedule(testModel, testTimeServer, testStartTime);
    }

    @Override
    public void setNumberOfAttempts(long noOfAttempts) {
        this.numberOfAttempts = noOfAttempts;
    }

    @Override
    public void onTestSaved(String testTimeInMillis) {

        // Only offline edits are logged to analytics before closing.
        if (testModel.getTestType() == AppHelper.TestMode.Offline.getValue()) {
            trackEvent("Offline test edit save", testModel);
        }

        Intent intent = new Intent();
        intent.putExtra("param_test_time", testTimeInMillis);
        // Returns result code 5022 with the time string that was passed to updateTestSchedule, so
        // the launching screen receives it.
        setResult(5022, intent);
        finish();
    }

    /**
     * Messages and errors from the presenter go through the base activity's toast and error
     * handling.
     */
    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        onError(msg);
    }

    @Override
    public void openCmsWebView(String url) {
        // Request code 101 is the one onActivityResult checks before closing this screen on the
        // web view's reply.
        startActivityForResult(new Intent(this, CMSWebviewActivity.class).putExtra("PARAM_CMS_URL", url), 101);
    }

    @Override
    public void onSessionExpired() {
        // The presenter calls this straight after each successful timing save; here it records
        // tracking and an analytics event.
        AnalyticsTracker.getInstance().track(this);
        AppHelper.logEvent("Test Update");
    }

    @Override
    public void setTestDate(Calendar cal) {
        // The setter callbacks overwrite the fields that onTestTimingsSaved reads, so the last
        // value given before saving is the one sent.
        this.testTimeCalendar = cal;
    }

    @Override
    public void setTestTime(Calendar cal) {
        this.testTimeReference = cal;
    }

    @Override
    public void onTestTypeChanged(int type) {
    }

    @Override
    public void setStartTime(Calendar cal) {
        this.startTimeCalendar = cal;
    }

    @Override
    public void setEndTime(Calendar cal) {
        this.endTimeCalendar = cal;
    }

    @Override
    public void setResultCheck(int resultCheck) {
        // Result check, SMS flags and the result SMS value are written straight onto the test, and
        // buildTimeRequestBody reads them from there.
        testModel.setResultCheck(resultCheck);
    }

    @Override
    public void setResultTime(Calendar cal) {
        this.resultTimeCalendar = cal;
    }

    @Override
    public void setSendSms(boolean sendSMS) {
        testModel.setSendSMS(sendSMS);
    }

    @Override
    public void setRemindSms(boolean remindSMS) {
        // The boolean is stored as 1 or 0 because the request sends isResultViaSms as a number.
        if (remindSMS) {
            testModel.setResultSMS(1);
        } else {
            testModel.setResultSMS(0);
        }
    }

    @Override
    public void setBatches(ArrayList<BatchBaseModel> batches) {
    }

    @Override
    public void onBackPressed() {
        // Back-stack entries come only from the timings and question-paper steps, so popping one
        // returns toward the type step and restores its title. With no entries the activity
        // closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            setupToolbar("Edit Test");
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow follows the same path as the system Back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTestSubmitted(TestBaseModel test) {

        // The test as edited in the type step replaces the one from the intent, and its type
        // decides the next step.
        testModel = test;
        // Online and offline tests go on to timings. Practice tests go to the question paper, or
        // straight to the update when they are not editable.
        if (testModel.getTestType() != AppHelper.TestMode.Practice.getValue()) {
            setupToolbar("Edit Test Timings");
            showTestTimingsFragment();
        } else {
            // A practice test that cannot be edited is saved without the question paper step
            if (isEditable == AppHelper.TriState.NO.getValue()) {
                // Attachments are passed as null here, so the request body leaves out the
                // attachments key.
                presenter.updatePracticeTest(null,
                        testModel,
                        correctMarks,
                        incorrectMarks,
                        maxMarks,
                        totalQuestions,
                        testModel.getBatchTestId(),
                        testId,
                        batchId
                );
            } else {
                showQuestionPaperFragment();
                setupToolbar(getString(R.string.upload_que_paper));
            }
        }
    }

    /**
     * Analytics failures are caught and logged so they cannot stop onTestSaved from returning the
     * result.
     */
    private void trackEvent(String action, TestBaseModel test) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("ACTION", action);
            props.put("batchId", test.getBatchId());
            props.put("testName", test.getTestName());

            AnalyticsLogger.INSTANCE.logEvent(props, this);

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void uploadAttachments() {
        ArrayList<Attachment> result = new ArrayList<>();

        // Only attachments with a blank URL are uploaded; when none are pending, the current
        // attachments are sent unchanged.
        ArrayList<String> fileAttachments = getPendingUploadPaths();

        if (fileAttachments.size() > 0) {
            // Each pending file that exists must pass AppUtils.isValidFileSize. A path with no
            // file on disk is skipped by the check rather than failing it.
            if (Boolean.TRUE.equals(areFilesWithinSizeLimit(fileAttachments))) {
                // Captured so the listener can tell whether every file failed or only some.
                int uploadFilesCount = fileAttachments.size();
                new CustomUploadDialog(this, fileAttachments, presenter.getDataManager(), new CustomUploadDialog.UploadListener() {
                    @Override
                    public void onDone() {
                        showToast("Attachments upload cancelled");
                    }

                    @Override
                    public void onAttachmentsUploaded(ArrayList<Attachment> attachments) {
                        // countFailedUploads also pushes each returned attachment's status into
                        // the question-paper fragment.
                        int failedFiles = countFailedUploads(attachments);
                        boolean isUploadFailed = failedFiles > 0;

                        if (isUploadFailed) {
                            // For example, three files sent with three failures gives the
                            // all-failed message, while three sent with one failure gives "1 files
                            // failed to upload".
                            if (failedFiles == uploadFilesCount) {
                                showUploadFailedDialog(failedFiles, true);
                            } else {
                                showUploadFailedDialog(failedFiles, false);
                            }
                        } else {
                            // After a full success the update sends the activity's attachments
                            // field.
                            updateTestWithAttachments(UpdateTestActivity.this.attachments);
                        }
                    }
                }).show();
            } else {
                showToast("File size cannot be greater than 40 MB");
            }
        } else {
            // With nothing to upload, the current attachments, which may be null, go straight to
            // the practice update.
            presenter.updatePracticeTest(attachments,
                    testModel,
                    correctMarks,
                    incorrectMarks,
                    maxMarks,
                    totalQuestions,
                    testModel.getBatchTestId(),
                    testId,
                    batchId
            );
        }
    }

    private void updateTestWithAttachments(ArrayList<Attachment> attachments) {
        presenter.updatePracticeTest(attachments,
                testModel,
                correctMarks,
                incorrectMarks,
                maxMarks,
                totalQuestions,
                testModel.getBatchTestId(),
                testId,
                batchId
        );
    }

    /**
     * Returns an empty list when there are no attachments, so callers test the size instead of
     * checking for null.
     */
    private ArrayList<String> getPendingUploadPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (attachments != null) {
            paths.addAll(filterPendingPaths(attachments));
        }

        return paths;
    }

    // Attachments without a URL have not been uploaded yet
    private ArrayList<String> filterPendingPaths(ArrayList<Attachment> attachments) {
        ArrayList<String> result = new ArrayList<>();
        for (Attachment attachment : attachments) {
            // URLs made only of whitespace also count as pending, and the local path is what the
            // upload dialog receives.
            if (TextUtils.isEmpty(attachment.getUrl().trim())) {
                result.add(attachment.getLocalPath());
            }
        }

        return result;
    }

    /**
     * Returns a boxed Boolean, which the caller compares with Boolean.TRUE, and stops at the first
     * file that fails the size check.
     */
    private Boolean areFilesWithinSizeLimit(ArrayList<String> uploadPaths) {
        for (String path : uploadPaths) {
            File file = new File(path);
            if (file.exists()) {
                if (!AppUtils.isValidFileSize(file)) {
                    return false;
                }
            }
        }

        return true;
    }

    private int countFailedUploads(ArrayList<Attachment> attachments) {
        int failedFiles = 0;
        for (Attachment attachment : attachments) {
            // Only the UPLOAD_FAILED status counts as a failure; any other status counts as
            // success.
            if (attachment.getIsUploaded() == AppHelper.UploadStatus.UPLOAD_FAILED.getValue()) {
                failedFiles += 1;
            }
            // Each attachment, failed or not, is passed to the question-paper fragment found by
            // its tag, so its list shows the upload outcome.
            PracticeQuestionPaperFragment questionPaperFragment = ((PracticeQuestionPaperFragment) getSupportFragmentManager().findFragmentByTag("PracticeTestQuestionPaperFragment"));
            questionPaperFragment.updateAttachment(attachment);
        }

        return failedFiles;
    }

    private void showUploadFailedDialog(int failedFiles, boolean allFilesFailed) {

        String message;
        if (allFilesFailed) {
            message = "The selected files failed to upload. Please check your internet and try again";
        } else {
            message = failedFiles + " files failed to upload. Please check your internet and try again";
        }

        // The positive button retries the pending uploads; the negative button does nothing, so
        // the test is not updated.
        new ConfirmationDialog(this, 3, R.drawable.ic_error, "Failed to Upload", message, "TRY AGAIN", new ConfirmationDialog.ConfirmDialogListener() {
            @Override
            public void onPositiveButtonClicked(int requestCode) {
                retryUploads();
            }

            @Override
            public void onNegativeButtonClicked(int requestCode) {
            }
        }, true, "DISMISS", true).show();
    }

    private void retryUploads() {
        getPendingUploadPaths();
        // Pending paths are read again from the current attachments field; when none remain, the
        // update is sent without another upload.
        ArrayList<String> fileAttachments = getPendingUploadPaths();

        if (fileAttachments.size() > 0) {
            new CustomUploadDialog(this, fileAttachments, presenter.getDataManager(), new CustomUploadDialog.UploadListener() {
                @Override
                public void onDone() {
                    showToast("Attachments upload cancelled");
                }

                @Override
                public void onAttachmentsUploaded(ArrayList<Attachment> attachments) {
                    int failedFiles = countFailedUploads(attachments);
                    boolean isUploadFailed = failedFiles > 0;

                    if (isUploadFailed) {
                        // A retry always shows the partial-failure wording, even when every file
                        // fails again.
                        showUploadFailedDialog(failedFiles, false);
                    } else {
                        updateTestWithAttachments(UpdateTestActivity.this.attachments);
                    }
                }
            }).show();
        } else {
            updateTestWithAttachments(attachments);
        }
    }

    @Override
    public void setAttachments(ArrayList<Attachment> attachments) {
        // Replaces the list that the upload checks read and the practice update sends.
        this.attachments = attachments;
    }

    @Override
    public void setCorrectMarks(double correctMarks) {
        this.correctMarks = correctMarks;
    }

    @Override
    public void setIncorrectMarks(double incorrectMarks) {
        this.incorrectMarks = incorrectMarks;
    }

    @Override
    public void setMaxMarks(double maxMarks) {
        this.maxMarks = maxMarks;
    }

    @Override
    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to the question-paper fragment whenever that fragment is
        // present.
        PracticeQuestionPaperFragment questionPaperFragment = ((PracticeQuestionPaperFragment) getSupportFragmentManager().findFragmentByTag("PracticeTestQuestionPaperFragment"));
        if (questionPaperFragment != null) {
            questionPaperFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Only request 101 closes this screen, and only when the returned state equals the test
        // listing screen value; result code 5022 is then returned with an empty intent.
        if (requestCode == 101 && data != null && data.getStringExtra("PARAM_TEST_STATE").equals(AppHelper.TestScreenState.TEST_LISTING_SCREEN.getValue())) {
            setResult(5022, new Intent());
            finish();
        }
    }

    @Override
    protected BaseViewModel getViewModel() {
        // Returns null, since this screen works through its presenter.
        return null;
    }

}
