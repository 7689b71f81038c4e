/*
 * Hosts the edit screen for an existing assignment. It reads the homework and batch identifiers
 * from the launching intent, has the presenter fetch the assignment, and shows it in a
 * HomeworkCreateUpdateFragment. When the fragment reports a save, attachments with pending local
 * paths are size-checked and uploaded through CustomUploadDialog. Once none have failed, the
 * details and every attachment become a JSON body that goes to presenter.updateHomework. A
 * successful update comes back through onHomeworkUpdated, which logs analytics and returns
 * RESULT_OK. Failed uploads open a dialog whose retry path repeats the upload using the detail
 * stored in assignmentDetail.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.homework.AssignmentDetail;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.attachment.CustomUploadDialog;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class EditHomeworkActivity extends BaseActivity implements HomeworkCreateUpdateFragment.OnAssignmentSaveListener, EditHomeworkMvpView {

    @Inject
    DataManager dataManager;
    @Inject
    EditHomeworkMvpPresenter<EditHomeworkMvpView> presenter;
    /**
     * Set only in showAssignmentDetail and null before the detail loads. Every save and retry path
     * checks it, and when it is null both the upload and the update are skipped.
     */
    private HomeworkCreateUpdateFragment homeworkFragment;

    /**
     * Read from the intent with a default of 0. It is only passed on to the fragment and to
     * analytics events.
     */
    int batchId;
    /**
     * Each call to buildHomeworkJson appends the file name of every attachment it puts in the
     * request body. The list is then sent as the file list of the edit-saved analytics event.
     */
    public ArrayList<String> fileNames = new ArrayList<>();
    /**
     * The last detail handed over by onAssignmentSaved. retryUpload rebuilds the request from it,
     * and the analytics events read its topic.
     */
    AssignmentDetail assignmentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_batch);

        // The homework id is the only extra that is checked. Without it, a toast is shown and the
        // activity is asked to finish.
        if (!getIntent().hasExtra("PARAM_HOMEWORK_ID")) {
            showToast("Error loading!! Try again");
            finish();
        }

        // Binding and injection must run before initData, because initData calls the injected
        // presenter.
        injectDependencies();
        initData();

    }

    private void injectDependencies() {
        setUnbinder(ButterKnife.bind(this));
        getActivityComponent().inject(this);
        // Attaching the view here lets the presenter call back into this activity for progress,
        // toasts and the loaded detail.
        presenter.onAttach(this);
    }


    @Override
    protected BaseViewModel getViewModel() {
        // No view model is supplied; this screen works only through the MVP presenter.
        return null;
    }

    private void initData() {
        batchId = getIntent().getIntExtra("PARAM_BATCH_ID",0);
        // Batch code and homework id are stored on the presenter before loadHomeworkDetail, which
        // sends the id. A missing id reaches it as -1.
        presenter.setBatchCode(getIntent().getStringExtra("PARAM_BATCH_CODE"));
        presenter.setHomeworkId(getIntent().getIntExtra("PARAM_HOMEWORK_ID", -1));

        setupToolbar();

        presenter.loadHomeworkDetail();
    }

    @Override
    public void showAssignmentDetail(AssignmentDetail detail) {
        // Builds the fragment from the loaded detail, the batch code and batchId. It replaces the
        // contents of frame_layout under the fragment's TAG, and onActivityResult later uses that
        // TAG to find it.
        homeworkFragment = HomeworkCreateUpdateFragment.newInstance(detail, presenter.getBatchCode(),
                true, 0, batchId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, homeworkFragment, HomeworkCreateUpdateFragment.TAG);
        ft.commit();
    }

    @Override
    public void onHomeworkUpdated() {
        showToast("Changes Saved successfully!");
        // assignmentDetail here is the one stored by the save or retry that triggered the update.
        // Passing -1 leaves the failed count out of the event.
        sendAnalyticsEvent("Assignment edit saved",presenter.getBatchCode(),batchId,assignmentDetail.getTopic(),fileNames, -1);
        finishWithResult();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Assignment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onAssignmentSaved(AssignmentDetail detail) {
        // Stored first so that the failure dialog and retryUpload can reuse it after the upload
        // dialog returns.
        assignmentDetail = detail;
        ArrayList<String> allPendingAttachments = new ArrayList<>();
        if (homeworkFragment != null)
            allPendingAttachments = homeworkFragment.getAllPendingLocalPaths();

        // If attachments are there, we'll upload them
        if (allPendingAttachments.size() > 0) {

            // A single oversized existing file stops the whole save: nothing is uploaded and no
            // update is sent.
            if (checkFileSizes(allPendingAttachments)) {
                ArrayList<String> selectedFiles = allPendingAttachments;
                // The count is captured now so the result callback can tell whether every selected
                // file failed.
                int selectedCount = selectedFiles.size();
                new CustomUploadDialog(this, allPendingAttachments, dataManager, new CustomUploadDialog.UploadListener() {
                    @Override
                    public void onDone() {
                        // Reports the cancel with the selected local paths as the event's file
                        // list.
                        sendAnalyticsEvent("Assignment attachment cancel upload click",presenter.getBatchCode(),batchId,detail.getTopic(),selectedFiles, -1);
                        showToast("Attachments upload cancelled");
                    }

                    @Override
                    public void onAttachmentsUploaded(ArrayList<Attachment> allAttachmints) {

                        // Counting also hands each returned attachment to the fragment through
                        // updateAttachment, before any retry reads the fragment's pending paths.
                        int failedCount = countFailedAttachments(allAttachmints);
                        if (failedCount > 0) {

                            // Example: 3 selected and 3 failed shows the message that names no
                            // number; 3 selected and 1 failed shows "1 files failed to upload...".
                            if (failedCount == selectedCount) {
                                showUploadFailedDialog(failedCount,true);
                            } else {
                                showUploadFailedDialog(failedCount,false);
                            }

                        } else {

                            // With no failures, the body is built from all of the fragment's
                            // attachments, not only the ones just uploaded.
                            if (homeworkFragment != null)
                                presenter.updateHomework(buildHomeworkJson(detail, homeworkFragment.getAllAttachments()));

                        }

                    }
                }).show();
            } else {
                showToast("File size cannot be greater than 40 MB");
            }
        } else { // If attachments not there, we'll go ahead and call the API right away
            // Nothing is pending locally, so the existing attachments go straight into the update.
            if (homeworkFragment != null)
                presenter.updateHomework(buildHomeworkJson(detail, homeworkFragment.getAllAttachments()));
        }
    }

    /**
     * Maps the detail onto the request body sent by updateAssignment. Notes that are null or empty
     * are sent as an empty string.
     */
    private JsonObject buildHomeworkJson(AssignmentDetail detail, ArrayList<Attachment> allAttachmints) {

        JsonObject object = new JsonObject();

        object.addProperty("sendSMS", detail.getSendSms());
        object.addProperty("notifyAfterDeadline", detail.getNotifyAfterDeadline());
        object.addProperty("topic", detail.getTopic());
        object.addProperty("submissionDate", detail.getSubmissionDate());

        object.addProperty("notes", TextUtils.isEmpty(detail.getNotes()) ? "" : detail.getNotes());

        object.addProperty("lateSubmission", detail.getLateSubmission());

        JsonArray jsonArray = new JsonArray();
        // Null student lists are sent as empty arrays rather than left out.
        if (detail.getSelectedStudents() != null) {
            for (int i : detail.getSelectedStudents()) {
                jsonArray.add(i);
            }
        }
        JsonArray unSelectedStudentArray = new JsonArray();
        if (detail.getUnselectedStudents() != null) {
            for (int i : detail.getUnselectedStudents()) {
                unSelectedStudentArray.add(i);
            }
        }


        object.add("selectedStudents", jsonArray);
        object.add("unselectedStudents", unSelectedStudentArray);
        object.addProperty("isAllSelected",detail.getAllSelected());

        JsonArray jsonArrayAttachment = new JsonArray();

        for (Attachment attachment : allAttachmints) {
            JsonObject object1 = new JsonObject();
            // Attachments whose id is -1 are sent without an id field; all others carry their id.
            if(attachment.getId()!=-1)
                object1.addProperty("id",attachment.getId());

            object1.addProperty("attachment", attachment.getUrl());
            object1.addProperty("filename", attachment.getFileName());
            jsonArrayAttachment.add(object1);

            // Every call appends here, so the analytics file list grows with each body that is
            // built.
            fileNames.add(attachment.getFileName());
        }

        object.add("attachments", jsonArrayAttachment);

        return object;
    }


    /**
     * RESULT_OK tells the launching screen the assignment changed. Back and up navigation call
     * finish without setting a result.
     */
    private void finishWithResult() {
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
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching here pairs with onAttach in injectDependencies. The null check covers an
        // activity destroyed before injection ran.
        if (presenter != null) presenter.onDetach();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive at the activity are forwarded to the fragment, found by the TAG used
        // in showAssignmentDetail.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeworkCreateUpdateFragment.TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false at the first existing file that fails AppUtils.isValidFileSize. Paths to files
     * that don't exist are skipped, and an empty list passes.
     */
    private Boolean checkFileSizes(ArrayList<String> filePaths) {
        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (file.exists() && !AppUtils.isValidFileSize(file)) {
                return false;
            }
        }

        return true;
    }
    /**
     * Counts attachments whose upload status is 2 as failed. Every attachment, failed or not, is
     * passed to the fragment through updateAttachment.
     */
    private int countFailedAttachments(ArrayList<Attachment> allAttachmints) {

        int failedCount = 0;
        for (Attachment attachment: allAttachmints) {
            if (attachment.getIsUploaded() == 2)
                failedCount++;

            if (homeworkFragment != null)
                homeworkFragment.updateAttachment(attachment);
        }

        return failedCount;
    }

    /**
     * isTruncated swaps the count-based message for one that names no number; it is used when
     * every selected file failed.
     */
    private void showUploadFailedDialog(int failedCount,boolean isTruncated) {
        String message = "" + failedCount + " files failed to upload. Please check your internet and try again";

        if(isTruncated)
            message = "The selected files failed to upload. Please check your internet and try again";

        new ConfirmationDialog(this, 3, R.drawable.ic_error, "Failed to Upload",
                message, "TRY AGAIN", new ConfirmationDialog.ConfirmDialogListener() {
            @Override
            public void onDismissClick(int requester) {
                // Dismiss only logs the event, with the failed count and no file list. No update
                // is sent, so the edit stays unsaved.
                sendAnalyticsEvent("Assignment attachment failed files Dismiss click",presenter.getBatchCode(),batchId,assignmentDetail.getTopic(),null,failedCount);
            }

            @Override
            public void onTryAgainClick(int requester) {
                sendAnalyticsEvent("Assignment attachment failed files Try Again click",presenter.getBatchCode(),batchId,assignmentDetail.getTopic(),null,failedCount);
                retryUpload();
            }
        }, true, "DISMISS", true).show();
    }

    /**
     * Re-reads whatever the fragment currently reports as pending instead of reusing the earlier
     * list. If nothing is pending, the update goes out straight away.
     */
    private void retryUpload() {
        ArrayList<String> allPendingAttachments = new ArrayList<>();
        if (homeworkFragment != null)
            allPendingAttachments = homeworkFragment.getAllPendingLocalPaths();

        if (allPendingAttachments.size() > 0) {

            new CustomUploadDialog(this, allPendingAttachments, dataManager, new CustomUploadDialog.UploadListener() {
                @Override
                public void onDone() {
                    showToast("Attachments upload cancelled");
                }

                @Override
                public void onAttachmentsUploaded(ArrayList<Attachment> allAttachments) {

                    int failedCount = countFailedAttachments(allAttachments);
                    if (failedCount > 0) {
                            // Here any failure shows the count-based message, because there is no
                            // selected count to compare against.
                            showUploadFailedDialog(failedCount,false);
                    } else {

                        if (homeworkFragment != null)
                            presenter.updateHomework(buildHomeworkJson(assignmentDetail, homeworkFragment.getAllAttachments()));

                    }

                }


            }).show();

        } else { //  no attachments
            if (homeworkFragment != null)
                presenter.updateHomework(buildHomeworkJson(assignmentDetail, homeworkFragment.getAllAttachments()));
        }
    }

    /**
     * The file list and its count are added only when selectedFiles is non-null, and the failed
     * count only when fail isn't -1. Any exception while building or logging goes to
     * AppUtils.logException, so analytics never interrupts the screen.
     */
    private void sendAnalyticsEvent(String event,String batchCode,int batchId, String assignmentName,ArrayList<String> selectedFiles,int fail) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            if(selectedFiles != null) {
                hashMap.put("file type array", selectedFiles);
                hashMap.put("file count", selectedFiles.size());
            }
            hashMap.put("ACTION",event);
            hashMap.put("batchId",batchId);
            hashMap.put("batchCode",batchCode);
            hashMap.put("assignmentName",assignmentName);
            if(fail != -1) {
                hashMap.put("failedAttachmentSize", fail);
            }

            AnalyticsTracker.INSTANCE.logEvent(hashMap,this);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
