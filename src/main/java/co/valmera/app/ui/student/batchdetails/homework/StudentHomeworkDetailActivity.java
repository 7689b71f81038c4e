/*
 * Shows one homework assignment to a student or a parent and lets a student attach, edit and
 * submit answers. onCreate reads the homework and batch ids, builds three AttachmentsAdapter lists
 * (question attachments, tutor remark attachments and answers), and asks the presenter for
 * details, which come back through showHomeworkDetails; that method fills the screen and uses the
 * status string to choose which controls show. Newly picked or recorded answers sit in separate
 * image, document and voice lists beside the saved answerAttachments. Submitting uploads the items
 * that have no url through CustomUploadDialog, writes the returned copies back into those lists,
 * and then asks the presenter to submit or resubmit. The isUploading flag and the enabled state of
 * the submit button are kept in step by disableSubmit and resetSubmitState.
 */
package co.valmera.app.ui.student.batchdetails.homework;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.analytics.AnalyticsLogger;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.data.model.homework.AssignmentStudentDetail;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.BaseViewModel;
import co.valmera.app.ui.common.attachment.CustomUploadDialog;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity;
import co.valmera.app.ui.common.utils.dialog.ConfirmationDialog;
import co.valmera.app.ui.tutor.batchdetails.homework.detail.AttachmentsAdapter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import droidninja.filepicker.FilePickerConst;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Serves as the presenter's HomeworkDetailView and as the listener for all three attachment
 * adapters, so taps, removals and storage permission requests from any list are handled here.
 */
public class StudentHomeworkDetailActivity extends BaseActivity implements HomeworkDetailView, AttachmentsAdapter.AttachmentsAdapterListener {

    /**
     * Filled by injectDependencies; it stays null if onCreate finishes early for missing extras,
     * which is why onDestroy checks it before detaching.
     */
    @Inject
    HomeworkDetailContract<HomeworkDetailView> presenter;
    /**
     * Passed to every CustomUploadDialog so it can perform the uploads.
     */
    @Inject
    DataManager dataManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_homework_name)
    TextView tv_homework_name;
    @BindView(R.id.tv_hw_status)
    TextView tv_hw_status;
    @BindView(R.id.tv_assignee_name)
    TextView tv_assignee_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_notes)
    TextView tv_notes;
    @BindView(R.id.ll_notes)
    LinearLayout ll_notes;
    @BindView(R.id.tv_read_more)
    TextView tv_read_more;
    @BindView(R.id.tv_read_less)
    TextView tv_read_less;
    @BindView(R.id.ll_remarks_text)
    LinearLayout ll_remarks_text;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.tv_remarks_read_more)
    TextView tv_remarks_read_more;
    @BindView(R.id.tv_remarks_read_less)
    TextView tv_remarks_read_less;
    @BindView(R.id.ll_attachments)
    LinearLayout ll_attachments;
    @BindView(R.id.tv_attachment_heading)
    TextView tv_attachment_heading;
    @BindView(R.id.tv_attachment_view_more)
    TextView tv_attachment_view_more;
    @BindView(R.id.tv_attachment_view_less)
    TextView tv_attachment_view_less;
    @BindView(R.id.rv_questions)
    RecyclerView rv_questions;
    @BindView(R.id.ll_remarks_attachments)
    LinearLayout ll_remarks_attachments;
    @BindView(R.id.tv_remarks_attachment_heading)
    TextView tv_remarks_attachment_heading;
    @BindView(R.id.tv_remarks_attachment_view_more)
    TextView tv_remarks_attachment_view_more;
    @BindView(R.id.tv_remarks_attachment_view_less)
    TextView tv_remarks_attachment_view_less;
    @BindView(R.id.rv_remarks)
    RecyclerView rv_remarks;
    @BindView(R.id.tv_answers_heading)
    TextView tv_answers_heading;
    @BindView(R.id.tv_answers_closed)
    TextView tv_answers_closed;
    @BindView(R.id.tv_answers_view_more)
    TextView tv_answers_view_more;
    @BindView(R.id.tv_answers_view_less)
    TextView tv_answers_view_less;
    @BindView(R.id.rv_answers)
    RecyclerView rv_answers;
    @BindView(R.id.rv_answers_photos)
    RecyclerView rv_answers_photos;
    @BindView(R.id.rv_answers_audio)
    RecyclerView rv_answers_audio;
    @BindView(R.id.ll_btn_submit)
    LinearLayout ll_btn_submit;
    @BindView(R.id.b_submit)
    Button b_submit;
    @BindView(R.id.tv_submissions)
    TextView tv_submissions;
    @BindView(R.id.tv_talk)
    TextView tv_talk;
    @BindView(R.id.tv_submitted_on)
    TextView tv_submitted_on;
    @BindView(R.id.ll_submitted_on)
    LinearLayout ll_submitted_on;
    @BindView(R.id.ll_talk)
    LinearLayout ll_talk;

    /**
     * The edit, add and cancel rows for the answers list are switched together, by status in
     * showHomeworkDetails, by the edit and cancel handlers, and hidden for parents in
     * updateSubmitState.
     */
    @BindView(R.id.ll_answers_edit)
    LinearLayout ll_answers_edit;
    @BindView(R.id.ll_answers_add)
    LinearLayout ll_answers_add;
    @BindView(R.id.ll_answers_cancel)
    LinearLayout ll_answers_cancel;

    /**
     * Read from intent extras in onCreate, passed as strings to each adapter, and sent with every
     * analytics event.
     */
    private int batchId, homeworkId;
    /**
     * Decides whether submitAnswers calls resubmitAssignment or editAnswers; only
     * showHomeworkDetails sets it, to false for "pending" and true for "submitted".
     */
    private boolean isResubmit = false;
    /**
     * Cap on new files across the image, document and voice lists. It starts at 20 and
     * refreshAnswersList lowers it by the number of saved answers, never below 0; with 5 saved
     * answers it becomes 15, and a picker opened while 2 voice notes exist may then select 13.
     */
    private int maxAttachments = 20;
    /**
     * Created in startRecording only after the recorder starts, then added to voiceAttachments in
     * stopRecording unless the clip was too short.
     */
    Attachment recordedAttachment;

    /**
     * The document, image and voice lists hold answers added in this session; answerAttachments
     * holds answers already saved with the homework; answersBackup is the snapshot taken when
     * editing begins and restored on cancel. onCreate creates all of them, so every other method
     * treats them as non-null.
     */
    private ArrayList<Attachment> documentAttachments, imageAttachments, voiceAttachments, answerAttachments, answersBackup;

    private BottomSheetDialog attachSheet;
    /**
     * answersAdapter shows the saved answers together with every session list, in the order
     * refreshAnswersList adds them.
     */
    private AttachmentsAdapter questionsAdapter, answersAdapter, remarksAdapter;
    private AssignmentStudentDetail assignmentDetail;

    /**
     * Points at the animation view of the most recently opened record dialog, so start and stop
     * animate whichever dialog is showing.
     */
    LottieAnimationView recordingAnimation;
    private MediaRecorder mediaRecorder;
    private long recordStartTime = 0;
    /**
     * Set only after MediaRecorder.start succeeds; a button release checks it so that
     * stopRecording never runs on a recorder that failed to start.
     */
    private boolean isRecording = false;
    /**
     * Saved answers the student removed while editing; submitAnswers sends them only on a
     * resubmission, and cancelling the edit clears them.
     */
    private ArrayList<Attachment> removedAnswers;
    /**
     * True from a submit tap until the upload is rejected, cancelled or fails, or until the result
     * dialog closes; onSubmitClicked ignores taps while it is set.
     */
    private boolean isUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail_student);
        // Both extras are required. If either is missing the activity finishes before injection or
        // view binding, and no later method runs with unbound views.
        if (getIntent().hasExtra("PARAM_HOMEWORK_ID") && getIntent().hasExtra("PARAM_BATCH_ID")) {
            homeworkId = getIntent().getIntExtra("PARAM_HOMEWORK_ID", 0);
            batchId = getIntent().getIntExtra("PARAM_BATCH_ID", 0);

            // The lists must exist before setupViews, because updateSubmitState reads
            // answerAttachments there and the pickers read the session lists.
            documentAttachments = new ArrayList<>();
            imageAttachments = new ArrayList<>();
            voiceAttachments = new ArrayList<>();
            answerAttachments = new ArrayList<>();
            answersBackup = new ArrayList<>();
            removedAnswers = new ArrayList<>();
            injectDependencies();
            setupViews();
        } else {
            finish();
            showToast("Error loading homework\nTry again !!");
        }
    }


    private void injectDependencies() {
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.onAttach(this);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.homework));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Called once from onCreate after binding; it wires the lists and the attach sheet before
     * requesting details, so the callback always finds its adapters in place.
     */
    private void setupViews() {
        setupToolbar();
        tv_submissions.setVisibility(View.GONE);

        // With nested scrolling disabled, each list passes scroll gestures to its parent instead
        // of scrolling separately.
        ViewCompat.setNestedScrollingEnabled(rv_questions,false);
        ViewCompat.setNestedScrollingEnabled(rv_answers,false);
        ViewCompat.setNestedScrollingEnabled(rv_remarks,false);

        // Each adapter starts empty and receives items in showHomeworkDetails; all three get the
        // same batch and homework ids with null as the second id.
        questionsAdapter = new AttachmentsAdapter(this, new ArrayList<Attachment>(), String.valueOf(batchId), this);
        questionsAdapter.setHomeworkIds(String.valueOf(homeworkId) , null);

        rv_questions.setLayoutManager(new LinearLayoutManager(this));
        rv_questions.setAdapter(questionsAdapter);

        remarksAdapter= new AttachmentsAdapter(this, new ArrayList<Attachment>(), String.valueOf(batchId), this);
        remarksAdapter.setHomeworkIds(String.valueOf(homeworkId) , null);
        rv_remarks.setLayoutManager(new LinearLayoutManager(this));
        rv_remarks.setAdapter(remarksAdapter);

        answersAdapter = new AttachmentsAdapter(this, new ArrayList<Attachment>(), String.valueOf(batchId), this);
        answersAdapter.setHomeworkIds(String.valueOf(homeworkId) , null);
        answersAdapter.setListener(this);

        rv_answers.setLayoutManager(new LinearLayoutManager(this));
        rv_answers.setAdapter(answersAdapter);

        setupAttachSheet();
        // An empty status never matches "pending", so for a parent this call only hides the
        // student controls and shows a "(0)" answers heading, because no details have loaded yet.
        updateSubmitState("");
        // The result arrives asynchronously through showHomeworkDetails, which replaces the
        // placeholder state set above.
        presenter.fetchHomeworkDetails(homeworkId);
    }

    /**
     * Opens the chat screen for the tutor participant built in showHomeworkDetails, with a fixed
     * source value of 1 and the batch id as the source id.
     */
    private void openChat(int id, DbParticipant participant) {
        startActivity(new Intent(this, ChatWindowActivity.class).putExtra("Participant_Parcel", participant)
                .putExtra("CONVERSATION_SOURCE", 1)
                .putExtra("CONVERSATION_SOURCE_ID", batchId));
    }

    /**
     * Has effect only when the presenter reports a parent: it hides the submit, edit, add and chat
     * controls and relabels the heading for the child's answers. For a student it changes nothing.
     * It runs last in showHomeworkDetails, so these rules override anything the status switch just
     * showed.
     */
    private void updateSubmitState(String status) {
        if (presenter.isParent()) {
            ll_btn_submit.setVisibility(View.GONE);
            ll_answers_edit.setVisibility(View.GONE);
            ll_answers_add.setVisibility(View.GONE);
            ll_talk.setVisibility(View.GONE);
            // status must be non-null here; only "pending" shows the "Not submitted" line to a
            // parent.
            if(status.equals( "pending" )) {
                tv_answers_closed.setText("Not submitted");
                tv_answers_closed.setVisibility(View.VISIBLE);

            }
            // The count comes from saved answers only, because a parent never adds files; both
            // branches give the same text when the list is empty.
            if(answerAttachments.size()>0){
                tv_answers_heading.setText("YOUR CHILD\u2019S ANSWERS (" + answerAttachments.size() + ")");
            }else{
                tv_answers_heading.setText("YOUR CHILD\u2019S ANSWERS (0)");
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_read_more)
    public void onReadMoreClicked() {
        // Removing the ellipsis and lifting the line limit shows the whole note; read less puts
        // back the two-line, end-ellipsized form.
        tv_notes.setEllipsize(null);
        tv_notes.setMaxLines(Integer.MAX_VALUE);
        tv_read_less.setVisibility(View.VISIBLE);
        tv_read_more.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_read_less)
    public void onReadLessClicked() {
        // Returns the note to two lines with an end ellipsis, mirroring onReadMoreClicked so the
        // two links always alternate.
        tv_notes.setEllipsize(TextUtils.TruncateAt.END);
        tv_notes.setMaxLines(2);
        tv_read_less.setVisibility(View.GONE);
        tv_read_more.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_remarks_read_more)
    public void onRemarksReadMoreClicked() {
        // Same expand pattern as the notes, applied to the tutor's remarks text.
        tv_remarks.setEllipsize(null);
        tv_remarks.setMaxLines(Integer.MAX_VALUE);
        tv_remarks_read_less.setVisibility(View.VISIBLE);
        tv_remarks_read_more.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_remarks_read_less)
    public void onRemarksReadLessClicked() {
        // Collapses the remarks back to two ellipsized lines and swaps the links back.
        tv_remarks.setEllipsize(TextUtils.TruncateAt.END);
        tv_remarks.setMaxLines(2);
        tv_remarks_read_less.setVisibility(View.GONE);
        tv_remarks_read_more.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.b_submit)
    public void onSubmitClicked() {
        // Ignore clicks while an upload or submission is in progress
        if (isUploading) {
            timber.log.Timber.d("Blocked Click");
            return;
        }

        // disableSubmit sets isUploading before any upload starts, so a second tap during the
        // dialog returns early above; each exit path of the upload flow calls resetSubmitState to
        // release it.
        disableSubmit();
        uploadPendingAttachments();
    }

    @OnClick(R.id.tv_attachment_view_more)
    public void onAttachmentViewMoreClicked() {
        // Switches the question list between all items and the adapter's shortened view; the two
        // links are kept mutually exclusive.
        tv_attachment_view_more.setVisibility(View.GONE);
        tv_attachment_view_less.setVisibility(View.VISIBLE);
        questionsAdapter.setShowAll(true);

    }

    @OnClick(R.id.tv_attachment_view_less)
    public void onAttachmentViewLessClicked() {
        tv_attachment_view_more.setVisibility(View.VISIBLE);
        tv_attachment_view_less.setVisibility(View.GONE);
        questionsAdapter.setShowAll(false);

    }

    @OnClick(R.id.tv_answers_view_more)
    public void onAnswersViewMoreClicked() {
        // Same toggle for the answers list; edit mode hides both links, and cancelling an edit
        // chooses them again from the item count.
        tv_answers_view_more.setVisibility(View.GONE);
        tv_answers_view_less.setVisibility(View.VISIBLE);
        answersAdapter.setShowAll(true);
    }

    @OnClick(R.id.tv_answers_view_less)
    public void onAnswersViewLessClicked() {
        tv_answers_view_more.setVisibility(View.VISIBLE);
        tv_answers_view_less.setVisibility(View.GONE);
        answersAdapter.setShowAll(false);

    }

    @OnClick(R.id.tv_remarks_attachment_view_more)
    public void onRemarksViewMoreClicked() {
        // Same toggle for the tutor's remark attachments.
        tv_remarks_attachment_view_more.setVisibility(View.GONE);
        tv_remarks_attachment_view_less.setVisibility(View.VISIBLE);
        remarksAdapter.setShowAll(true);
    }

    @OnClick(R.id.tv_remarks_attachment_view_less)
    public void onRemarksViewLessClicked() {
        tv_remarks_attachment_view_more.setVisibility(View.VISIBLE);
        tv_remarks_attachment_view_less.setVisibility(View.GONE);
        remarksAdapter.setShowAll(false);
    }

    @OnClick(R.id.tv_answers_add)
    public void OnAnswerAddClicked(){
        // The sum counts only session files, because saved answers already reduce maxAttachments.
        // With 5 saved answers the cap is 15, so 10 images plus 5 documents already blocks adding
        // and the sheet is not shown.
        if (imageAttachments.size() + documentAttachments.size() + voiceAttachments.size() >= maxAttachments) {
            showToast("Can not add more than " + 20+" files");
        } else {
            attachSheet.show();
        }

    }

    @OnClick(R.id.tv_answers_edit)
    public void onEditAnswersClicked(){
        // The snapshot taken here is what a cancel restores, so removals made during the edit can
        // be undone; the view-more links are hidden while the list is editable.
        answersAdapter.setEditable(true);
        answersBackup.clear();
        answersBackup.addAll(answerAttachments);
        ll_answers_cancel.setVisibility(View.VISIBLE);
        ll_answers_edit.setVisibility(View.GONE);
        tv_answers_view_more.setVisibility(View.GONE);
        tv_answers_view_less.setVisibility(View.GONE);
        ll_answers_add.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_answers_cancel)
    public void onCancelEditAnswersClicked(){
        // Puts the saved answers back from the snapshot and forgets pending removals. Files added
        // during the edit stay in the session lists, and refreshAnswersList shows them again below
        // the restored answers.
        answersAdapter.setEditable(false);
        ll_answers_cancel.setVisibility(View.GONE);
        ll_answers_edit.setVisibility(View.VISIBLE);
        ll_answers_add.setVisibility(View.GONE);
        answerAttachments.clear();
        removedAnswers.clear();
        answerAttachments.addAll(answersBackup);
        refreshAnswersList();
        // More than two rows leaves the list fully shown, so the view-less link appears; two or
        // fewer need neither link.
        if(answersAdapter.getItemCount()>2){
            tv_answers_view_more.setVisibility(View.GONE);
            tv_answers_view_less.setVisibility(View.VISIBLE);
        }else{
            tv_answers_view_more.setVisibility(View.GONE);
            tv_answers_view_less.setVisibility(View.GONE);
        }
    }

    /**
     * Built once from setupViews and reused for every add tap. The voice memo row is shown and
     * wired only when presenter.getBatchId() equals the TriState YES value; otherwise it keeps its
     * layout state and has no click handler.
     */
    private void setupAttachSheet() {
        attachSheet = new BottomSheetDialog(this);

        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_attach_new, null);
        LinearLayout ll_voice_memo = sheetView.findViewById(R.id.ll_voice_memo);
        LinearLayout ll_doc = sheetView.findViewById(R.id.ll_doc);
        LinearLayout ll_image = sheetView.findViewById(R.id.ll_image);
        Button tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        ImageView iv_close = sheetView.findViewById(R.id.iv_close);

        if (presenter.getBatchId() == AppHelper.TriState.YES.getValue()) {
            ll_voice_memo.setVisibility(View.VISIBLE);
            ll_voice_memo.setOnClickListener(this::onVoiceNoteClicked);
        }
        ll_doc.setOnClickListener(this::onDocumentClicked);
        ll_image.setOnClickListener(this::onImageClicked);

        iv_close.setOnClickListener(this::onSheetCloseClicked);
        tv_cancel.setOnClickListener(this::onSheetCancelClicked);

        attachSheet.setContentView(sheetView);
    }

    private void onVoiceNoteClicked(View view) {
        // A -1 size argument makes trackEvent leave that property out, so this event carries only
        // the attachment type.
        trackEvent("Assignment attachment audio type click", batchId, homeworkId, "Voice Note", -1,-1);
        // Each choice closes the sheet first, then goes to the recorder or picker, and those check
        // the file cap and permissions themselves.
        attachSheet.dismiss();
        startVoiceNote();
    }

    private void onDocumentClicked(View view) {
        trackEvent("Assignment attachment Document type click", batchId, homeworkId, "Document", -1, -1);
        attachSheet.dismiss();
        pickDocuments();
    }

    private void onImageClicked(View view) {
        trackEvent("Assignment attachment Image type click", batchId, homeworkId, "Image", -1, -1);
        attachSheet.dismiss();
        pickImages();
    }

    private void onSheetCloseClicked(View view) {
        attachSheet.dismiss();
    }

    private void onSheetCancelClicked(View view) {
        attachSheet.dismiss();
    }

    private void startVoiceNote() {
        // The cap is checked before permissions so a full list never triggers a permission prompt.
        // Missing RECORD_AUDIO or WRITE_EXTERNAL_STORAGE triggers request code 101, and
        // onPermissionsGranted opens the record dialog once both are granted.
        AnalyticsTracker.getInstance().track(this);
        AppHelper.logIntercomEvent("Voice Note Assignment");
        if (imageAttachments.size() + documentAttachments.size() + voiceAttachments.size() >= maxAttachments) {
            showToast("Can not add more than " + maxAttachments + " files");
            return;
        }

        if (!hasPermission(Manifest.permission.RECORD_AUDIO) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(101, presenter.getPermissionDefinitions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            return;
        }
        showRecordDialog();
    }

    private void showRecordDialog() {
        // A new Dialog is built on each call; the field recordingAnimation is rebound to this
        // dialog's view before any touch can start a recording.
        Dialog d = new Dialog(this);
        d.setContentView(R.layout.layout_dialog_audio_record);
        recordingAnimation = d.findViewById(R.id.lavVoice);
        Button btnRecord = d.findViewById(R.id.btnStartStopRecording);
        btnRecord.setOnTouchListener((v, event) -> onRecordTouch(d, v, event));
        d.show();
    }

    // Press and hold to record; releasing the button stops the recording
    private boolean onRecordTouch(Dialog d, View v, MotionEvent event) {
        // Press starts recording and release stops it; both return true so the button receives the
        // whole gesture. Release dismisses and stops only if a recording really started, so a
        // failed start leaves the dialog open for another try. Any other action returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;

            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    if (d != null && d.isShowing()) {
                        d.dismiss();
                    }
                    stopRecording();
                }
                return true;
        }
        return false;
    }

    private void startRecording() {
        // If no file can be created, nothing starts and isRecording stays false, so the later
        // release does nothing.
        File file = AttachmentStorage.instance.createVoiceMemoFile(this);
        if (file == null) {
            return;
        }
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, all before prepare. The setup records mono AAC in an MPEG-4 container at 48 kHz
        // and 16 kbps, and stops itself after 5*60*1000 = 300000 ms.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(file.getPath());
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioChannels(1);
        mediaRecorder.setMaxDuration(5 * 60 * 1000);
        mediaRecorder.setAudioEncodingBitRate(16000);
        mediaRecorder.setAudioSamplingRate(48000);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The start time and flags are set only after start succeeds, so the catch below
            // leaves isRecording false and no attachment half-made.
            recordStartTime = System.currentTimeMillis();
            isRecording = true;
            recordedAttachment = new Attachment();
            recordedAttachment.setLocalPath(file.getPath());
            recordingAnimation.playAnimation();
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                // The VibrationEffect API exists only from Android O; older versions use the
                // deprecated duration call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(100);
                }
            }

            showToast("Recording started");
        } catch (Exception e) {
            showToast("Recording failed");
            Log.e("AUDIO", "prepare() failed " + e.getMessage());
        }
    }

    private void stopRecording() {
        // isRecording is cleared first so a repeated release cannot stop the recorder twice.
        isRecording = false;
        recordingAnimation.cancelAnimation();
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null)
            v.vibrate(100);
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example on a very
            // quick release; the finally block still releases the recorder and drops the
            // reference.
            mediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }

        // Clips of one second or less are discarded: a release after 800 ms shows "Recording too
        // short" and adds nothing, while a release after 1500 ms appends the file to
        // voiceAttachments and refreshes the list.
        if (System.currentTimeMillis() - recordStartTime <= 1000) {
            showToast("Recording too short");
            recordedAttachment = null;
        }
        if (recordedAttachment != null) {
            voiceAttachments.add(recordedAttachment);
            refreshAnswersList();

            Toast.makeText(StudentHomeworkDetailActivity.this, "Recording completed", Toast.LENGTH_SHORT).show();
        }


    }

    private void pickImages() {
        // The image picker has camera support enabled, so both storage and camera are needed;
        // request code 346 returns here through onPermissionsGranted.
        hideKeyboard();
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.CAMERA))
            openImagePicker();
        else
            requestPermissions(346, presenter.getPermissionDefinitions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private void pickDocuments() {
        // Documents need only storage; request code 345 resumes openDocumentPicker once granted.
        hideKeyboard();
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            openDocumentPicker();
        else
            requestPermissions(345, presenter.getPermissionDefinitions(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Override
    public void onPermissionsGranted(int requestCode, boolean success) {
        super.onPermissionsGranted(requestCode, success);
        // Each request code brings back the action that asked for it, and a denial does nothing.
        // Code 342 tells all three adapters that storage access is available. Code 1 repeats the
        // tap on ll_talk, so its listener checks the permissions again and opens the chat.
        if (success) {
            switch (requestCode) {
                case 346:
                    openImagePicker();
                    break;
                case 345:
                    openDocumentPicker();
                    break;
                case 101:
                    showRecordDialog();
                    break;
                case 342:
                    answersAdapter.setStoragePermission(true);
                    questionsAdapter.setStoragePermission(true);
                    remarksAdapter.setStoragePermission(true);
                    break;

                case 1: // chat with the tutor
                    ll_talk.performClick();
                    break;
            }
        }
    }

    private void openDocumentPicker() {
        // The cap is checked again because this can run after a permission prompt. Current local
        // images and documents are passed as the selection so the picker starts from them, and its
        // limit excludes voice notes: with a cap of 20 and 2 voice notes, up to 18 files may be
        // chosen. The choice returns to onActivityResult under REQUEST_CODE_DOC.
        if (imageAttachments.size() + documentAttachments.size() + voiceAttachments.size() >= maxAttachments) {
            showToast("Can not add more than " + maxAttachments + " files");
        } else {
            ArrayList<Uri> selectedPaths = new ArrayList<>();
            selectedPaths.addAll(toUriList(imageAttachments));
            selectedPaths.addAll(toUriList(documentAttachments));
            droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                    .setMaxCount(maxAttachments - voiceAttachments.size())
                    .setSelectedFiles(selectedPaths)
                    .enableCameraSupport(true)
                    .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .pickFile(this);
        }
    }

    private void openImagePicker() {
        // Same preselection and limit as the document picker, since both share one selection; the
        // result returns under REQUEST_CODE_PHOTO.
        if (imageAttachments.size() + documentAttachments.size() + voiceAttachments.size() >= maxAttachments) {
            showToast("Can not add more than " + maxAttachments + " files");
        } else {
            ArrayList<Uri> selectedConvertedPhotos = new ArrayList<>();
            selectedConvertedPhotos.addAll(toUriList(imageAttachments));
            selectedConvertedPhotos.addAll(toUriList(documentAttachments));
            droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                    .setMaxCount(maxAttachments - voiceAttachments.size())
                    .setSelectedFiles(selectedConvertedPhotos)
                    .enableCameraSupport(true)
                    .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .pickPhoto(this);
        }
    }

    /**
     * Rebuilds the answers list from scratch in the order saved, documents, images, voice, so it
     * always matches the lists. The heading counts everything shown, while the new cap counts
     * saved answers only.
     */
    private void refreshAnswersList() {
        answersAdapter.clearItems();
        answersAdapter.addItems(answerAttachments);
        answersAdapter.addItems(documentAttachments);
        answersAdapter.addItems(imageAttachments);
        answersAdapter.addItems(voiceAttachments);
        tv_answers_heading.setText("Your Answers (" + answersAdapter.getItemCount() + ")");
        maxAttachments = 20 - (answerAttachments.size());
        if (maxAttachments < 0)
            maxAttachments = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FilePickerConst.REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null
                            && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {
                        // The picker returns its whole selection, preselected files included. The
                        // list is checked as strings above and read here as Uri values under the
                        // same key, and only URIs whose file extension is an image are kept.
                        ArrayList<Uri> selectedPhotos = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                        HashSet<Uri> newPaths = new HashSet<>();

                        for (Uri uri : selectedPhotos) {
                            String path = FileUtils.getFilePathFromUri(this, uri.toString());
                            String extension = presenter.getFileExtension(path);
                            if (FileUtils.isImageExtension(extension))
                                newPaths.add(uri);
                        }
                        trackEvent("Assignment attachment file selection Click", batchId, homeworkId, "Image", newPaths.size(), -1);
                        ArrayList<Attachment> added = new ArrayList<>();
                        // The selection is merged with what is held: local images still selected
                        // stay and leave newPaths so they are not added twice, and local images no
                        // longer selected are gathered in added and dropped. Holding A and B and
                        // getting back B and C removes A, keeps B and creates C.
                        for (Attachment it : imageAttachments) {
                            if (!TextUtils.isEmpty(it.getLocalPath())) {
                                if (newPaths.contains(it.getPathUri()))
                                    newPaths.remove(it.getPathUri());
                                else
                                    added.add(it);
                            }
                        }

                        imageAttachments.removeAll(added);

                        // newPaths is a HashSet, so new attachments are appended in no fixed
                        // order.
                        for (Uri it : newPaths)
                            imageAttachments.add(createAttachment(it.toString()));

                        refreshAnswersList();
                    }
                }
                break;
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getStringArrayListExtra("SELECTED_DOCS") != null
                            && data.getStringArrayListExtra("SELECTED_DOCS").size() > 0) {
                        // Same merge as the photo branch, filtered to document extensions; a null
                        // list leaves newPaths empty, so every held local document is then
                        // dropped.
                        ArrayList<Uri> selectedPhotos = data.getParcelableArrayListExtra("SELECTED_DOCS");
                        HashSet<Uri> newPaths = new HashSet<>();
                        if (selectedPhotos != null) {
                            for (Uri uri : selectedPhotos) {
                                String path = FileUtils.getFilePathFromUri(this, uri.toString());
                                String extension = presenter.getFileExtension(path);
                                if (FileUtils.isDocumentExtension(extension))
                                    newPaths.add(uri);
                            }
                        }
                        trackEvent("Assignment attachment file selection Click", batchId, homeworkId, "Document", newPaths.size(), -1);
                        ArrayList<Attachment> added = new ArrayList<>();
                        for (Attachment it : documentAttachments) {
                            if (!TextUtils.isEmpty(it.getLocalPath())) {
                                if (newPaths.contains(it.getPathUri()))
                                    newPaths.remove(it.getPathUri());
                                else
                                    added.add(it);
                            }
                        }

                        documentAttachments.removeAll(added);

                        for (Uri it : newPaths)
                            documentAttachments.add(createAttachment(it.toString()));

                        refreshAnswersList();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter detaches before the activity is torn down, so it stops calling this view.
        if (presenter != null)
            presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showHomeworkDetails(final AssignmentStudentDetail detail) {
        this.assignmentDetail = detail;
        tv_homework_name.setText(detail.getTopic());
        tv_assignee_name.setText(String.format(Locale.ENGLISH, "by %s", detail.getTutorName()));
        tv_time.setText(DateUtils2.formatDate(detail.getSubmissionDate(), "dd MMM yyyy, hh:mm aa"));
        tv_hw_status.setVisibility(View.VISIBLE);
        tv_hw_status.setText(detail.getStatusValue());
        ViewUtils.setDrawableColor(tv_hw_status.getBackground(), Color.parseColor(detail.getStatusColor()));
        // The submitted-on row needs both times. A submission later than the due time gets the
        // late suffix and its own colors; for example, due at 1000 and submitted at 2000 counts as
        // late.
        if (detail.getSubmittedOn() == null || detail.getSubmissionDate() == null) {
            ll_submitted_on.setVisibility(View.GONE);
        } else {
            ll_submitted_on.setVisibility(View.VISIBLE);
            if (detail.getSubmittedOn() > detail.getSubmissionDate()) {
                tv_submitted_on.setText(DateUtils2.formatDate(detail.getSubmittedOn(), "dd MMM yyyy, hh:mm aa") + "* Late submission");
                ViewUtils.setTextColorOrDefault(tv_submitted_on, "#FF4058", "#FF4058");
            } else {
                tv_submitted_on.setText(DateUtils2.formatDate(detail.getSubmittedOn(), "dd MMM yyyy, hh:mm aa"));
                ViewUtils.setTextColorOrDefault(tv_submitted_on, "#DE000000", "#DE000000");

            }
        }
        // When present, notes always start collapsed with read less hidden; read more appears only
        // if ViewUtils reports the text as cut off.
        if (TextUtils.isEmpty(detail.getNotes())) {
            ll_notes.setVisibility(View.GONE);
        } else {
            ll_notes.setVisibility(View.VISIBLE);
            tv_read_less.setVisibility(View.GONE);
            tv_notes.setText(detail.getNotes().trim());
            if (ViewUtils.isEllipsized(tv_notes)) {
                tv_read_more.setVisibility(View.VISIBLE);
            } else {
                tv_read_more.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(detail.getTutorRemarks())) {
            ll_remarks_text.setVisibility(View.GONE);
        } else {
            ll_remarks_text.setVisibility(View.VISIBLE);
            tv_remarks_read_less.setVisibility(View.GONE);
            tv_remarks.setText(detail.getTutorRemarks().trim());
            if (ViewUtils.isEllipsized(tv_remarks)) {
                tv_remarks_read_more.setVisibility(View.VISIBLE);
            } else {
                tv_remarks_read_more.setVisibility(View.GONE);
            }
        }

        // A null or empty list hides the section. View more starts visible, but fewer than three
        // items hide both links: two items show none, three show view more.
        if (detail.getAttachments() == null) {
            ll_attachments.setVisibility(View.GONE);
        } else if (detail.getAttachments().size() < 1) {
            ll_attachments.setVisibility(View.GONE);
        } else {
            ll_attachments.setVisibility(View.VISIBLE);
            tv_attachment_heading.setText("Attachments (" + detail.getAttachments().size() + ")");
            tv_attachment_view_more.setVisibility(View.VISIBLE);
            tv_attachment_view_less.setVisibility(View.GONE);
            if (detail.getAttachments().size() < 3) {
                tv_attachment_view_more.setVisibility(View.GONE);
                tv_attachment_view_less.setVisibility(View.GONE);
            }
            // The adapter is cleared and reset to the short view before the new items go in, so a
            // repeated callback replaces the rows instead of appending.
            questionsAdapter.clearItems();
            questionsAdapter.setShowAll(false);
            questionsAdapter.addItems(detail.getAttachments());

        }

        // Same rules as the question attachments, applied to the files attached to the tutor's
        // remarks.
        if (detail.getRemarksAttachments() == null) {
            ll_remarks_attachments.setVisibility(View.GONE);
        } else if (detail.getRemarksAttachments().size() < 1) {
            ll_remarks_attachments.setVisibility(View.GONE);
        } else {
            ll_remarks_attachments.setVisibility(View.VISIBLE);
            tv_remarks_attachment_heading.setText("REMARK'S ATTACHMENTS (" + detail.getRemarksAttachments().size() + ")");
            tv_remarks_attachment_view_more.setVisibility(View.VISIBLE);
            tv_remarks_attachment_view_less.setVisibility(View.GONE);
            if (detail.getRemarksAttachments().size() < 3) {
                tv_remarks_attachment_view_more.setVisibility(View.GONE);
                tv_remarks_attachment_view_less.setVisibility(View.GONE);
            }
            remarksAdapter.clearItems();
            remarksAdapter.setShowAll(false);
            remarksAdapter.addItems(detail.getRemarksAttachments());
        }

        // Without saved answers the list and heading keep their earlier state and both view links
        // are hidden.
        if (detail.getAnswers() == null) {
            tv_answers_view_more.setVisibility(View.GONE);
            tv_answers_view_less.setVisibility(View.GONE);

        } else if (detail.getAnswers().size() < 1) {
            tv_answers_view_more.setVisibility(View.GONE);
            tv_answers_view_less.setVisibility(View.GONE);
        } else {
            tv_answers_heading.setText("Your Answers (" + detail.getAnswers().size() + ")");
            tv_answers_view_more.setVisibility(View.VISIBLE);
            tv_answers_view_less.setVisibility(View.GONE);
            if (detail.getAnswers().size() < 3) {
                tv_answers_view_more.setVisibility(View.GONE);
                tv_answers_view_less.setVisibility(View.GONE);
            }
            answersAdapter.clearItems();
            answersAdapter.setShowAll(false);
            answersAdapter.addItems(detail.getAnswers());
            // Saved answers also go into answerAttachments, which edit, cancel and
            // refreshAnswersList rely on; they lower maxAttachments only at the next
            // refreshAnswersList.
            answerAttachments.addAll(detail.getAnswers());
        }


        // The chat participant is built from the tutor fields of this detail when tapped. Chat
        // needs camera and storage; otherwise request code 1 is used, and its grant repeats this
        // tap.
        ll_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DbParticipant participant = new DbParticipant();
                participant.setUserId(detail.getTutorUserId());
                participant.setName(detail.getTutorName());
                participant.setImageUrl(detail.getTutorImageUrl());
                participant.setConversationId(String.valueOf(detail.getConversationId()));

                if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.CAMERA)) {
                    requestPermissions(1, presenter.getPermissionDefinitions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } else {
                    openChat(detail.getConversationId(), participant);
                }


            }
        });

        // getStatus must be non-null. "not submitted" closes the answers, "pending" opens them for
        // a first submission, "submitted" allows editing and resubmission, and "approved" or
        // "rejected" are read-only; any other value leaves the controls as they were.
        switch (detail.getStatus().toLowerCase()) {
            case "not submitted":
                ll_submitted_on.setVisibility(View.GONE);
                tv_answers_closed.setVisibility(View.VISIBLE);
                ll_answers_edit.setVisibility(View.GONE);
                ll_answers_add.setVisibility(View.GONE);
                ll_btn_submit.setVisibility(View.GONE);
                tv_answers_heading.setText("YOUR ANSWERS (0)");
                tv_answers_heading.setVisibility(View.VISIBLE);
                tv_answers_closed.setVisibility(View.VISIBLE);
                ll_talk.setVisibility(View.GONE);

                break;
            case "pending":
                ll_submitted_on.setVisibility(View.GONE);
                tv_answers_heading.setText("YOUR ANSWERS (0)");
                ll_answers_edit.setVisibility(View.GONE);
                ll_answers_add.setVisibility(View.VISIBLE);
                b_submit.setText("Submit Assignment");
                isResubmit = false;
                // With a pending assignment the answers list is editable at once, without the edit
                // step that a submitted one requires.
                answersAdapter.setEditable(true);
                tv_answers_closed.setVisibility(View.GONE);
                break;
            case "submitted":
                ll_submitted_on.setVisibility(View.VISIBLE);
                ll_answers_edit.setVisibility(View.VISIBLE);
                ll_answers_add.setVisibility(View.GONE);
                b_submit.setText("Resubmit Assignment");
                isResubmit = true;
                tv_answers_closed.setVisibility(View.GONE);
                break;
            case "approved":
            case "rejected":
                ll_submitted_on.setVisibility(View.VISIBLE);
                ll_answers_edit.setVisibility(View.GONE);
                ll_answers_add.setVisibility(View.GONE);
                ll_btn_submit.setVisibility(View.GONE);
                tv_answers_closed.setVisibility(View.GONE);
                break;
        }

        // getCanSubmit decides the button's own visibility after the switch, but not that of its
        // ll_btn_submit row; a "submitted" status with canSubmit false keeps the row and hides the
        // button.
        if (detail.getCanSubmit()) {
            b_submit.setVisibility(View.VISIBLE);
        } else {
            b_submit.setVisibility(View.GONE);
        }

        // The lowercased status lets the parent overrides match "pending" the same way the switch
        // does.
        updateSubmitState(detail.getStatus().toLowerCase());
    }

    /**
     * Called by the answers adapter. Any attachment whose id is not -1 counts as saved and is kept
     * in removedAnswers for a resubmission; any other is removed from the session list that holds
     * it, with voice tried last.
     */
    public void onAttachmentRemoved(Attachment attachment) {
        if (attachment.getId() != -1) {
            removedAnswers.add(attachment);
            answerAttachments.remove(attachment);
        } else if (documentAttachments.contains(attachment)) {
            documentAttachments.remove(attachment);
        } else if (imageAttachments.contains(attachment)) {
            imageAttachments.remove(attachment);
        } else {
            voiceAttachments.remove(attachment);
        }
        // The heading shows one less than the adapter's current count: four rows give "(3)", and
        // one or zero rows give "(0)".
        if(answersAdapter.getItemCount()>1){
            tv_answers_heading.setText("Your Answers (" + (answersAdapter.getItemCount()-1) + ")");
        }else{
            tv_answers_heading.setText("Your Answers (0)");
        }

    }

    @Override
    public void retryStoragePermission() {
        onStoragePermissionRequired();
    }

    @Override
    public void onAttachmentClicked(Attachment attachment) {
        // A sent attachment opens from its address; one still on the device is not yet viewable.
        if (attachment != null && !TextUtils.isEmpty(attachment.getUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(attachment.getUrl()));
            // An attachment opens only if some installed app can handle the view intent; otherwise
            // the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
        }
    }

    public void onStoragePermissionRequired() {
        requestStoragePermission();
    }

    /**
     * With storage granted, all three adapters are told so right away. Otherwise they are set to
     * false and code 342 is requested; its grant in onPermissionsGranted sets them to true.
     */
    private void requestStoragePermission() {

        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            answersAdapter.setStoragePermission(true);
            questionsAdapter.setStoragePermission(true);
            remarksAdapter.setStoragePermission(true);

        } else {
            answersAdapter.setStoragePermission(false);
            questionsAdapter.setStoragePermission(false);
            remarksAdapter.setStoragePermission(false);
            requestPermissions(342, presenter.getPermissionDefinitions(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }

    }

    /**
     * Only attachments with a local path are included, so saved server answers are never passed to
     * a picker as part of the selection.
     */
    private ArrayList<Uri> toUriList(ArrayList<Attachment> attachments) {
        ArrayList<Uri> paths = new ArrayList<>();
        for (Attachment it : attachments) {
            if (!TextUtils.isEmpty(it.getLocalPath()))
                paths.add(it.getPathUri());
        }
        return paths;
    }

    /**
     * An attachment counts as pending when its url is blank after trimming; getUrl must be
     * non-null, since trim runs on it. The local paths returned are the ones handed to the upload
     * dialog.
     */
    private ArrayList<String> getPendingLocalPaths(ArrayList<Attachment> attachments) {
        ArrayList<String> paths = new ArrayList<>();
        for (Attachment it : attachments) {
            if (TextUtils.isEmpty(it.getUrl().trim()))
                paths.add(it.getLocalPath());
        }
        return paths;
    }

    /**
     * The argument is a URI string. The parsed Uri is kept to match later picker results, and the
     * resolved file path is kept to match uploads and check sizes.
     */
    private Attachment createAttachment(String path) {
        Attachment attachment = new Attachment();
        String localPath = FileUtils.getFilePathFromUri(this, path);
        attachment.setPathUri(Uri.parse(path));
        attachment.setLocalPath(localPath);
        attachment.setIsUploaded(0);
        return attachment;
    }

    /**
     * Finds the answers row by local path and replaces only the first match, then updates the
     * session list, so the list display and the data submitted keep the same copy.
     */
    public void replaceInAnswers(Attachment attachment) {
        ArrayList<Attachment> current = answersAdapter.getItems();
        for (int i = 0; i < current.size(); i++) {
            if (current.get(i).getLocalPath().equals(attachment.getLocalPath())) {
                answersAdapter.updateItem(i, attachment);
                break;
            }
        }
        replaceInAttachments(attachment);
    }

    public void replaceInAttachments(Attachment attachment) {
        // The list to search is chosen by the extension of the local path; a file whose extension
        // fits none of the three groups is not replaced anywhere.
        String extension = presenter.getFileExtension(attachment.getLocalPath());
        if (FileUtils.isImageExtension(extension)) {
            for (int i = 0; i < imageAttachments.size(); i++) {
                if (imageAttachments.get(i).getLocalPath().equals(attachment.getLocalPath())) {
                    imageAttachments.set(i, attachment);
                    break;
                }
            }
        } else if (FileUtils.isDocumentExtension(extension)) {
            for (int i = 0; i < documentAttachments.size(); i++) {
                if (documentAttachments.get(i).getLocalPath().equals(attachment.getLocalPath())) {
                    documentAttachments.set(i, attachment);
                    break;
                }
            }
        } else if (FileUtils.isAudioVideoExtension(extension)) {
            for (int i = 0; i < voiceAttachments.size(); i++) {
                if (voiceAttachments.get(i).getLocalPath().equals(attachment.getLocalPath())) {
                    voiceAttachments.set(i, attachment);
                    break;
                }
            }
        }
    }

    /**
     * Only session attachments are sent, ordered images, voice, documents; saved answers are not
     * included, and removals travel separately in removedAnswers.
     */
    public ArrayList<Attachment> getAllAttachments() {
        ArrayList<Attachment> array = new ArrayList<>();
        array.addAll(imageAttachments);
        array.addAll(voiceAttachments);
        array.addAll(documentAttachments);
        return array;
    }

    /**
     * Same order as getAllAttachments; after countUploaded writes the returned copies back, a
     * retry finds only those whose url is still blank.
     */
    public ArrayList<String> getPendingPaths() {
        ArrayList<String> array = new ArrayList<>();
        array.addAll(getPendingLocalPaths(imageAttachments));
        array.addAll(getPendingLocalPaths(voiceAttachments));
        array.addAll(getPendingLocalPaths(documentAttachments));
        return array;
    }


    /**
     * Synchronized on the activity. Files that are too large stop the flow before any dialog
     * opens. Otherwise the dialog uploads the pending paths and answers through one of its two
     * callbacks: cancellation releases the button, failures show the retry dialog, and full
     * success submits. With nothing pending the flow submits right away.
     */
    private synchronized void uploadPendingAttachments() {

        ArrayList<String> pendingPaths = getPendingPaths();

        if (pendingPaths.size() > 0) {

            if (!checkFileSizes(pendingPaths)) {
                showToast("File size cannot be greater than 40 MB");
                resetSubmitState();
                return;
            }
            // Kept so the callback can tell when every file failed: three pending and three failed
            // picks the all-failed message.
            final int totalCount = pendingPaths.size();

            CustomUploadDialog dialog = new CustomUploadDialog(this, pendingPaths, dataManager, new CustomUploadDialog.UploadListener() {
                @Override
                public void onDone() {
                    // Upload was cancelled, unlock the submit button
                    trackEvent("Assignment attachment cancel upload click", batchId, homeworkId, null, totalCount, -1);
                    resetSubmitState();
                    showToast("Attachments upload cancelled");
                }

                @Override
                public void onAttachmentsUploaded(ArrayList<Attachment> attachments) {

                    // This also writes each returned attachment back into the adapter and lists,
                    // so successful uploads stop being pending before any retry.
                    int failCount = countUploaded(attachments);

                    if (failCount > 0) {
                        // The retry dialog opens with the button already enabled again, and its
                        // positive action locks it before retrying.
                        showUploadFailed(failCount, failCount == totalCount);
                        resetSubmitState();
                    } else {
                        submitAnswers();
                    }
                }
            });

            dialog.show();

        } else {
            // No pending uploads, submit directly
            submitAnswers();
        }
    }


    /**
     * Returns false if any existing file fails the size check
     */
    private Boolean checkFileSizes(ArrayList<String> pendingPaths) {

        // Paths whose file is not on disk pass, so only files that exist and fail
        // AppUtils.isValidFileSize stop the upload.
        for (String path : pendingPaths) {

            File file = new File(path);

            if (file.exists() && !AppUtils.isValidFileSize(file)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Count number of failed uploads
     */
    private int countUploaded(ArrayList<Attachment> attachments) {

        // Despite the method name, the value returned is the number of attachments whose
        // isUploaded equals 2, counted as failures; every attachment, failed or not, is still
        // written back.
        int failCount = 0;

        for (Attachment attachment : attachments) {

            // Count failed uploads
            if (attachment.getIsUploaded() == 2) {
                failCount++;
            }

            // Replace updated attachment into model lists
            replaceInAnswers(attachment);
        }

        return failCount;
    }


    /**
     * Shows the upload failure dialog with a retry option
     */
    private void showUploadFailed(int failCount, boolean allFailed) {

        // The title is the same either way; only the message changes, naming the count for a
        // partial failure, such as "2 files failed to upload" when 2 of 5 failed.
        String title = allFailed ? "Failed to Upload"
                : "Failed to Upload";

        String message = allFailed
                ? "The selected files failed to upload. Please check your internet and try again"
                : failCount + " files failed to upload. Please check your internet and try again";

        new ConfirmationDialog(
                this,
                3,
                R.drawable.ic_error,
                title,
                message,
                "TRY AGAIN",
                new ConfirmationDialog.ConfirmDialogListener() {

                    @Override
                    public void onNegativeClick(int requestCode) {
                        // Dismissing only logs the failed count; the button was already enabled by
                        // the caller, and the session lists keep any pending files for a later
                        // submit.
                        trackEvent("Assignment attachment failed files Dismiss click", batchId, homeworkId, null, -1, failCount);


                    }

                    @Override
                    public void onPositiveClick(int requestCode) {
                        trackEvent("Assignment attachment failed files Try Again click", batchId, homeworkId, null, -1, failCount);
                        // Lock button again before retry
                        disableSubmit();
                        retryUpload();
                    }
                },
                true,
                "DISMISS",
                true
        ).show();
    }

    /**
     * Retry upload flow (used after failure)
     */
    private synchronized void retryUpload() {

        // Same callbacks as uploadPendingAttachments, but without the size check and with the
        // partial-failure message always used; by this point getPendingPaths leaves out files that
        // uploaded earlier.
        ArrayList<String> pendingPaths = getPendingPaths();

        if (pendingPaths.size() > 0) {

            CustomUploadDialog dialog = new CustomUploadDialog(this, pendingPaths, dataManager, new CustomUploadDialog.UploadListener() {
                @Override
                public void onDone() {
                    showToast("Attachments upload cancelled");
                    resetSubmitState();
                }

                @Override
                public void onAttachmentsUploaded(ArrayList<Attachment> attachments) {

                    int failCount = countUploaded(attachments);

                    if (failCount > 0) {
                        showUploadFailed(failCount, false);
                        resetSubmitState();
                    } else {
                        submitAnswers();
                    }
                }
            });

            dialog.show();

        } else {
            submitAnswers();
        }
    }

    @Override
    public void onSubmitResult(final boolean isResubmitted) {

        String title = isResubmitted ? "Assignment resubmitted!" : "Assignment submitted!";
        String message = isResubmitted ? "Your assignment has been resubmitted successfully" :
                "Your assignment has been submitted successfully";

        // Track ONLY normal submission (not resubmission)
        if (!isResubmitted) {
            trackEvent("Submit Assignment", batchId, homeworkId, null, -1, -1);

        }

        ConfirmationDialog dialog = new ConfirmationDialog(
                this,
                3,
                R.drawable.ic_blue_circle_tick,
                title,
                message,
                "DISMISS",
                new ConfirmationDialog.ConfirmDialogListener() {

                    @Override
                    public void onNegativeClick(int requestCode) {
                    }

                    @Override
                    public void onPositiveClick(int requestCode) {
                        // Close screen after confirmation
                        finishWithResult();
                    }
                },
                false,
                "",
                false
        );

        dialog.show();

        // Attached after show, which still covers every later dismissal, including the one that
        // follows finishWithResult.
        dialog.setOnDismissListener(di ->
                onResultDialogDismissed(di)
        );
    }

    /**
     * Called when result dialog is dismissed
     */
    private void onResultDialogDismissed(DialogInterface dialogInterface) {

        // Unlock submit button
        resetSubmitState();
    }


    /**
     * Final API call
     */
    private void submitAnswers() {

        // A resubmission sends the session attachments together with removedAnswers; a first
        // submission uses editAnswers and sends no removals.
        if (isResubmit) {
            trackEvent("Resubmit assignment", batchId, homeworkId, null, -1, -1);
            presenter.resubmitAssignment(homeworkId, getAllAttachments(), removedAnswers);
        } else {
            trackEvent("Assignment submit answer click", batchId, homeworkId, null, -1, -1);
            presenter.editAnswers(homeworkId, getAllAttachments());
        }
    }


    private void finishWithResult() {
        // RESULT_OK reaches the activity that started this one for a result.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * -1 in either size and null in the type leave that property out of the event, so callers pass
     * them when a value does not apply.
     */
    private void trackEvent(String action, int batchId, int assignmentId, String attachmentType, int attachmentSize, int failedAttachmentSize) {
        try {

            HashMap<String, Object> properties = new HashMap<>();

            // Required analytics fields
            properties.put("ACTION", action);
            properties.put("batchId", batchId);
            properties.put("assignmentId", assignmentId);

            if (attachmentType != null) {
                properties.put("attachmentType", attachmentType);
            }
            if (failedAttachmentSize != -1) {
                properties.put("failedAttachmentSize", failedAttachmentSize);
            }
            if (attachmentSize != -1) {
                properties.put("attachmentSize", attachmentSize);
            }
            // Exceptions anywhere in building or sending the event are caught and logged, so
            // tracking never interrupts the submit or upload flow.
            AnalyticsLogger.INSTANCE.logEvent(properties, this);

        } catch (Exception e) {
            // Prevents crash if analytics fails
            AppUtils.logException(e);
        }
    }

    @Override
    public void resetSubmitState() {
        isUploading = false;
        findViewById(R.id.b_submit).setEnabled(true);
    }

    /**
     * The counterpart of resetSubmitState; the flag and the disabled button change together so a
     * tap and the guard in onSubmitClicked agree.
     */
    private void disableSubmit() {
        isUploading = true;
        findViewById(R.id.b_submit).setEnabled(false);
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }


}
