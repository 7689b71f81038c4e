/*
 * Runs the create-or-edit form for a batch's homework assignment: topic, notes, a submission date
 * and time, the chosen students, three yes/no options, and attachments kept in separate photo,
 * document and audio lists. newInstance packs the arguments and initViews reads them, builds the
 * three lists and the attach sheet, and in edit mode copies the passed assignment into the fields.
 * Attachments arrive from the file picker through onActivityResult, from a hold-to-record voice
 * dialog, or from the assignment being edited. The three lists and attachmentCount are shared
 * state, and the 20-file cap is checked against them. Permission requests carry numeric codes that
 * onPermissionResult maps back to the action that asked. On Done the form is validated and a fresh
 * AssignmentDetail goes to the host through OnAssignmentSaveListener, while the attachment lists
 * are reached through the public getters and updateAttachment.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.analytics.AnalyticsTracker;
import co.valmera.app.data.model.homework.AssignmentDetail;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.base.BaseFragment;
import co.valmera.app.ui.common.utils.ViewUtils;
import co.valmera.app.ui.common.utils.dialogs.DatePickerDialogFragment;
import co.valmera.app.ui.common.utils.dialogs.TimePickerDialogFragment;
import co.valmera.app.ui.tutor.batchdetails.homework.HomeworkAttachmentAdapter;
import co.valmera.app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.FileUtils;
import co.valmera.aryains.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import javax.inject.Inject;

/**
 * Acts as the view half of a presenter pair. The host context must implement
 * OnAssignmentSaveListener, because onAttach throws otherwise.
 */
public class HomeworkCreateUpdateFragment extends BaseFragment implements HomeworkCreateUpdateMvpView {

    public static final String TAG = HomeworkCreateUpdateFragment.class.getSimpleName();

    /**
     * Injected in injectAndBind, attached to this fragment there, and detached in onDestroy.
     */
    @Inject
    HomeworkCreateUpdateMvpPresenter<HomeworkCreateUpdateMvpView> presenter;

    /**
     * validateForm reads this label's visibility to decide whether students were chosen.
     */
    @BindView(R.id.tv_selected)
    TextView tvSelectedStudents;
    @BindView(R.id.b_done)
    Button bDone;
    @BindView(R.id.et_topic)
    EditText etTopic;
    @BindView(R.id.tv_submission_date_time)
    TextView tvSubmissionDateTime;
    @BindView(R.id.et_notes)
    EditText etNotes;
    @BindView(R.id.cb_send_sms_homework)
    CheckBox cbSendSms;
    @BindView(R.id.cb_send_sms_deadline)
    CheckBox cbSendSmsDeadline;
    @BindView(R.id.cb_late_submission)
    CheckBox cbLateSubmission;
    @BindView(R.id.rv_attachments_photos)
    RecyclerView rvAttachmentsPhotos;
    @BindView(R.id.rv_attachments_docs)
    RecyclerView rvAttachmentsDocs;
    @BindView(R.id.rv_attachments_audio)
    RecyclerView rvAttachmentsAudio;
    @BindView(R.id.tv_change_deadline)
    TextView tvChangeDeadline;
    @BindView(R.id.tv_late_submission)
    TextView tvLateSubmission;
    @BindView(R.id.tv_send_sms_homework)
    TextView tvSendSmsHomework;
    @BindView(R.id.tv_send_sms_deadline)
    TextView tvSendSmsDeadline;
    @BindView(R.id.ll_students)
    LinearLayout llStudents;

    /**
     * Taken from the host context in onAttach and cleared in onDestroy. submitAssignment is the
     * only caller.
     */
    private OnAssignmentSaveListener saveListener;

    /**
     * submissionCalendar holds the date and time that is shown and saved. deadlineCalendar only
     * seeds the pickers and sets the date picker's minimum. It stays at the moment initViews ran,
     * unless an edited assignment's submission date is already in the past.
     */
    private Calendar submissionCalendar, deadlineCalendar;
    /**
     * Each adapter is built over the matching list below. The fragment changes the list and then
     * calls notifyDataSetChanged on that adapter.
     */
    private HomeworkAttachmentAdapter photoAdapter, docAdapter, audioAdapter;
    /**
     * Created when recording starts, set to null when the clip is too short, and added to the
     * audio list when recording stops.
     */
    private Attachment recordedAttachment;

    /**
     * Assigned from each new recording dialog, so startRecording and stopRecording need
     * showRecordingDialog to have run first.
     */
    private LottieAnimationView voiceAnimation;

    private ArrayList<Attachment> docAttachments;
    private ArrayList<Attachment> photoAttachments;
    private ArrayList<Attachment> audioAttachments;
    /**
     * maxAttachments is the cap named in the toasts. attachmentCount is set from the loaded items
     * in edit mode, goes up after a kept recording and goes down on deletes. When
     * attachmentsLoaded is true, the pickers use it to work out the remaining slots.
     */
    private int maxAttachments = 20, attachmentCount = 0;

    private MediaRecorder mediaRecorder;
    /**
     * attachmentsLoaded becomes true only when an edited assignment had a non-null attachment
     * list. It decides which max-count formula the pickers use.
     */
    private boolean isEditMode = false, attachmentsLoaded;
    private AssignmentDetail editingAssignment;
    private int totalStudents = 0;
    /**
     * The selection has two modes. When allStudentsSelected is true, it means everyone except
     * unselectedStudentIds. When false, it means only selectedStudentIds. The default of true with
     * both lists empty shows "All Students".
     */
    private boolean allStudentsSelected = true;
    private ArrayList<Integer> selectedStudentIds = new ArrayList<>();
    private ArrayList<Integer> unselectedStudentIds = new ArrayList<>();
    /**
     * batchCode goes to the student picker and to analytics. batchId is what the presenter
     * receives, as a string, through setBatchCode.
     */
    private String batchCode;
    private int batchId;
    /**
     * Built once in initViews and shown again on each attach click.
     */
    private BottomSheetDialog attachSheet;
    /**
     * recordingStartTime marks the start of the clip. A clip of 1000 ms or less is thrown away.
     * isRecording only becomes true after start() succeeds, so a failed start never leads to a
     * stop call.
     */
    private long recordingStartTime = 0;
    private boolean isRecording = false;

    /**
     * The host receives the built assignment here. submitAssignment sets no attachments on it, and
     * those are read through getAllAttachments and getAllPendingLocalPaths.
     */
    public interface OnAssignmentSaveListener {
        void onAssignmentSaved(AssignmentDetail assignmentDetail);
    }

    /**
     * The keys written here are the ones initViews reads back. PARAM_HOMEWORK is read only when
     * isEditMode is true.
     */
    public static HomeworkCreateUpdateFragment newInstance(AssignmentDetail assignmentDetail, String batchCode, boolean isEditMode, int totalStudents, int batchId) {
        HomeworkCreateUpdateFragment fragment = new HomeworkCreateUpdateFragment();
        Bundle args = new Bundle();
        args.putParcelable("PARAM_HOMEWORK", assignmentDetail);
        args.putString("PARAM_BATCH_CODE", batchCode);
        args.putBoolean("PARAM_EDIT", isEditMode);
        args.putInt("PARAM_BATCH_ID", batchId);
        args.putInt("PARAM_TOTAL_STUDENTS", totalStudents);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Injection, binding and the presenter attach all happen before the view is returned, so the
     * bound fields and the presenter exist before any of them are used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_create, container, false);
        injectAndBind(view);
        return view;
    }

    /**
     * Injection comes first so that presenter is non-null by the time onAttach is called on it.
     * The unbinder is handed to the base class.
     */
    private void injectAndBind(View view) {
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this, view));
        presenter.onAttach(this);
    }

    /**
     * Order matters here. setupAttachmentLists must create the lists and adapters before
     * populateEditFields fills them. populateEditFields runs after updateSelectedStudentsLabel, so
     * in edit mode it overwrites the default label.
     */
    @Override
    protected void initViews(final View view) {

        isEditMode = getArguments().getBoolean("PARAM_EDIT");
        totalStudents = getArguments().getInt("PARAM_TOTAL_STUDENTS");
        if (isEditMode) {
            editingAssignment = getArguments().getParcelable("PARAM_HOMEWORK");
        }
        batchCode = getArguments().getString("PARAM_BATCH_CODE");
        batchId = getArguments().getInt("PARAM_BATCH_ID");
        // The presenter is given the numeric batch id turned into a string, not batchCode.
        presenter.setBatchCode(String.valueOf(batchId));
        // Both calendars start at the current time, and the label shows it as day, short month,
        // year and 12-hour time with an AM/PM marker.
        submissionCalendar = Calendar.getInstance();
        deadlineCalendar = Calendar.getInstance();
        tvSubmissionDateTime.setText(DateUtils2.formatDate(submissionCalendar.getTime(), "dd MMM yyyy, hh:mm aa"));
        // Lets the notes field scroll its own text. The nested-scrolling calls keep the notes
        // field and the three lists out of nested scrolling with the enclosing layout.
        etNotes.setMovementMethod(new ScrollingMovementMethod());
        ViewCompat.setNestedScrollingEnabled(etNotes, false);
        ViewCompat.setNestedScrollingEnabled(rvAttachmentsPhotos, false);
        ViewCompat.setNestedScrollingEnabled(rvAttachmentsDocs, false);
        ViewCompat.setNestedScrollingEnabled(rvAttachmentsAudio, false);

        setupAttachmentLists();

        updateSelectedStudentsLabel();
        setupAttachSheet();
        if (isEditMode) {
            populateEditFields();
        }

        etTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Tapping each text label flips its paired checkbox, so the label works as part of the
        // checkbox.
        tvLateSubmission.setOnClickListener(v -> {
            cbLateSubmission.setChecked(!cbLateSubmission.isChecked());
        });

        tvSendSmsDeadline.setOnClickListener(v -> {
            cbSendSmsDeadline.setChecked(!cbSendSmsDeadline.isChecked());
        });

        tvSendSmsHomework.setOnClickListener(v -> {
            cbSendSms.setChecked(!cbSendSms.isChecked());
        });

    }

    /**
     * Gives each list a vertical layout, its own adapter and a listener. A delete removes the item
     * from its list and refreshes the adapter. A tap on any item goes to
     * refreshAdaptersForPermission.
     */
    private void setupAttachmentLists() {
        rvAttachmentsPhotos.setHasFixedSize(true);
        rvAttachmentsPhotos.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        photoAttachments = new ArrayList<>();
        photoAdapter = photoAdapter = new HomeworkAttachmentAdapter(getBaseActivity(), photoAttachments, presenter, false, true);
        rvAttachmentsPhotos.setAdapter(photoAdapter);
        photoAdapter.setListener(new HomeworkAttachmentAdapter.OnAttachmentActionListener() {
            @Override
            public void onAttachmentDeleted(Attachment attachment) {
                // Photo and document deletes lower attachmentCount only for items whose id is not
                // -1. For example, an edit with three server photos starts at 3, and deleting one
                // of them leaves 2.
                if (attachment.getId() != -1) {
                    attachmentCount--;
                }
                photoAttachments.remove(attachment);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAttachmentTapped() {
                refreshAdaptersForPermission();
            }
        });

        rvAttachmentsDocs.setHasFixedSize(true);
        rvAttachmentsDocs.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        docAttachments = new ArrayList<>();
        docAdapter = docAdapter = new HomeworkAttachmentAdapter(getBaseActivity(), docAttachments, presenter, false, true);
        rvAttachmentsDocs.setAdapter(docAdapter);
        docAdapter.setListener(new HomeworkAttachmentAdapter.OnAttachmentActionListener() {
            @Override
            public void onAttachmentDeleted(Attachment attachment) {
                if (attachment.getId() != -1) {
                    attachmentCount--;
                }
                docAttachments.remove(attachment);
                docAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAttachmentTapped() {
                refreshAdaptersForPermission();
            }
        });

        rvAttachmentsAudio.setHasFixedSize(true);
        rvAttachmentsAudio.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        audioAttachments = new ArrayList<>();
        audioAdapter = audioAdapter = new HomeworkAttachmentAdapter(getBaseActivity(), audioAttachments, presenter, false, true);
        rvAttachmentsAudio.setAdapter(audioAdapter);
        audioAdapter.setListener(new HomeworkAttachmentAdapter.OnAttachmentActionListener() {
            @Override
            public void onAttachmentDeleted(Attachment attachment) {
                // Audio deletes lower attachmentCount every time, matching the increment
                // stopRecording makes for each kept recording.
                attachmentCount--;
                audioAttachments.remove(attachment);
                audioAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAttachmentTapped() {
                refreshAdaptersForPermission();
            }
        });
    }

    /**
     * Called before pickers and sheets open so the keyboard doesn't stay over them.
     */
    private void clearFocusAndHideKeyboard() {
        etTopic.clearFocus();
        etNotes.clearFocus();
        hideKeyboard();
    }

    /**
     * Copies the assignment into the form. A submission date of -1 leaves the calendar at the
     * current time. For a past submission date, deadlineCalendar moves back too, so the date
     * picker's minimum allows that date.
     */
    private void populateEditFields() {
        if (editingAssignment != null) {
            etTopic.setText(editingAssignment.getTopic() == null ? "" : editingAssignment.getTopic());
            etNotes.setText(editingAssignment.getNotes() == null ? "" : editingAssignment.getNotes());
            if (editingAssignment.getSubmissionDate() != -1) {
                submissionCalendar.setTimeInMillis(editingAssignment.getSubmissionDate());
                if (editingAssignment.getSubmissionDate() < System.currentTimeMillis()) {
                    deadlineCalendar.setTimeInMillis(editingAssignment.getSubmissionDate());
                }
            }
            tvSubmissionDateTime.setText(DateUtils2.formatDate(submissionCalendar.getTime(), "dd MMM yyyy, hh:mm aa"));
            // Shows the change-deadline link only when the date label holds text.
            tvChangeDeadline.setVisibility(TextUtils.isEmpty(tvSubmissionDateTime.getText()) ? View.GONE : View.VISIBLE);
            // The assignment's batch size replaces the count passed in the arguments.
            totalStudents = editingAssignment.getTotalStudentsInBatch();
            // When all are selected, the count is the total minus the exclusions: 30 students with
            // 4 unselected shows "26 Students". Otherwise the label shows selected minus
            // unselected, for example 10 selected and none unselected shows "10 Students".
            if (editingAssignment.getAllSelected() == 1) {
                allStudentsSelected = true;
                if (editingAssignment.getUnselectedStudents() != null && editingAssignment.getUnselectedStudents().size() > 0) {
                    tvSelectedStudents.setVisibility(View.VISIBLE);
                    tvSelectedStudents.setText(totalStudents - editingAssignment.getUnselectedStudents().size() + " Students");
                } else {
                    tvSelectedStudents.setVisibility(View.VISIBLE);
                    tvSelectedStudents.setText("All Students");
                }
            } else {
                int totalSelected = 0, totalUnselected = 0;
                allStudentsSelected = false;
                if (editingAssignment.getUnselectedStudents() != null && editingAssignment.getUnselectedStudents().size() > 0) {
                    totalUnselected = editingAssignment.getUnselectedStudents().size();
                }
                if (editingAssignment.getSelectedStudents() != null && editingAssignment.getSelectedStudents().size() > 0) {
                    totalSelected = editingAssignment.getSelectedStudents().size();
                }
                tvSelectedStudents.setVisibility(View.VISIBLE);
                tvSelectedStudents.setText(totalSelected - totalUnselected + " Students");
            }
            selectedStudentIds = editingAssignment.getSelectedStudents();
            unselectedStudentIds = editingAssignment.getUnselectedStudents();
            // Sorts the existing attachments by the extension of their URL. Images go to photos,
            // documents go to docs, and everything else goes to audio. attachmentCount then equals
            // the number of items loaded.
            if (editingAssignment.getAttachments() != null) {
                for (Attachment attachment : editingAssignment.getAttachments()) {
                    String ext = presenter.getFileExtension(attachment.getUrl());
                    if (FileUtils.isImageExtension(ext)) {
                        photoAttachments.add(attachment);
                    } else if (FileUtils.isDocumentExtension(ext)) {
                        docAttachments.add(attachment);
                    } else {
                        audioAttachments.add(attachment);
                    }
                }
                attachmentsLoaded = true;
                photoAdapter.notifyDataSetChanged();
                docAdapter.notifyDataSetChanged();
                audioAdapter.notifyDataSetChanged();
                attachmentCount = photoAdapter.getItemCount() + docAdapter.getItemCount() + audioAdapter.getItemCount();
            }
            // A value of -1 means unset and leaves the checkbox as it is. Any other value checks
            // the box only when it equals TriState.YES.
            if (editingAssignment.getNotifyAfterDeadline() != -1) {
                cbSendSmsDeadline.setChecked(editingAssignment.getNotifyAfterDeadline() == AppHelper.TriState.YES.getValue());
            }
            if (editingAssignment.getLateSubmission() != -1) {
                cbLateSubmission.setChecked(editingAssignment.getLateSubmission() == AppHelper.TriState.YES.getValue());
            }
            if (editingAssignment.getSendSms() != -1) {
                cbSendSms.setChecked(editingAssignment.getSendSms() == AppHelper.TriState.YES.getValue());
            }
            bDone.setText("Save changes");
        }
    }

    /**
     * Opens the date picker at deadlineCalendar and uses that same instant as the minimum date. In
     * create mode this blocks days before the screen opened. Choosing a date then leads straight
     * to the time picker.
     */
    @OnClick(R.id.tv_change_deadline)
    public void onSelectDateTimeClicked() {
        clearFocusAndHideKeyboard();
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setDate(deadlineCalendar.get(Calendar.YEAR), deadlineCalendar.get(Calendar.MONTH),
                deadlineCalendar.get(Calendar.DAY_OF_MONTH));
        fragment.setMinDate(deadlineCalendar.getTimeInMillis());
        fragment.setListener((year, monthOfYear, dayOfMonth) -> HomeworkCreateUpdateFragment.this.onDateSet(year, monthOfYear, dayOfMonth));
        fragment.show(getChildFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * Writes only the year, month and day into submissionCalendar. The hour, minute and the label
     * wait for onTimeSet.
     */
    private void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        submissionCalendar.set(Calendar.YEAR, year);
        submissionCalendar.set(Calendar.MONTH, monthOfYear);
        submissionCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showTimePicker();
    }

    /**
     * The time picker always starts from deadlineCalendar's hour and minute, not from the time
     * already chosen.
     */
    private void showTimePicker() {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setTime(deadlineCalendar.get(Calendar.HOUR_OF_DAY), deadlineCalendar.get(Calendar.MINUTE), false);
        fragment.setListener((hourOfDay, minute) -> HomeworkCreateUpdateFragment.this.onTimeSet(hourOfDay, minute));
        fragment.show(getChildFragmentManager(), TimePickerDialogFragment.TAG);
    }

    /**
     * In create mode the presenter checks the chosen date combined with this time. A rejected time
     * shows a toast and reopens the picker, and the date already written in onDateSet stays. Edit
     * mode skips the check. On acceptance the calendar and the label are updated together.
     */
    private void onTimeSet(int hourOfDay, int minute) {
        if (!isEditMode && presenter.isSubmissionTimeInvalid(submissionCalendar, hourOfDay, minute)) {
            showToast("Submission date can't be current date and time.");
            showTimePicker();
        } else {
            submissionCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            submissionCalendar.set(Calendar.MINUTE, minute);
            tvSubmissionDateTime.setText(DateUtils2.formatDate(submissionCalendar.getTime(), "dd MMM yyyy, hh:mm aa"));
            tvChangeDeadline.setVisibility(TextUtils.isEmpty(tvSubmissionDateTime.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_students})
    public void onAddRecipientsClicked() {
        launchStudentSelection();
    }

    /**
     * Sends the current selection state. Request code 12345 is the one onActivityResult handles to
     * read the new selection back.
     */
    private void launchStudentSelection() {
        startActivityForResult(new Intent(getActivity(), SelectHomeworkStudentActivity.class)
                .putExtra("EXTRA_BATCH_CODE", batchCode)
                .putExtra("EXTRA_IS_ALL_SELECTED", allStudentsSelected)
                .putExtra("EXTRA_SELECTED_ITEMS", selectedStudentIds)
                .putExtra("EXTRA_UNSELECTED_ITEMS", unselectedStudentIds)
                .putExtra("EXTRA_TOTAL_STUDENTS_COUNT", totalStudents), 12345);
    }

    /**
     * Logs the click, then checks the cap against the summed list sizes, not attachmentCount. For
     * example, 12 photos, 5 documents and 3 recordings make 20, so the sheet stays closed.
     */
    @OnClick({R.id.ll_attachment})
    public void onAttachClicked() {
        if (etTopic.getText() != null) {
            trackEvent("Assignment add attachment click", batchCode, batchId, etTopic.getText().toString(), null, null, -1);
        } else {
            trackEvent("Assignment add attachment click", batchCode, batchId, null, null, null, -1);
        }
        clearFocusAndHideKeyboard();
        if (photoAttachments.size() + docAttachments.size() + audioAttachments.size() >= maxAttachments) {
            showToast("Can not add more than 20 files");
        } else {
            attachSheet.show();
        }
    }

    private void setupAttachSheet() {
        attachSheet = new BottomSheetDialog(getBaseActivity());
        // The topic is captured once, when the sheet is built. initViews builds it before
        // populateEditFields, so text typed later doesn't reach the events sent from this sheet.
        String topicName = etTopic.getText() != null ? etTopic.getText().toString() : null;

        View layout = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_attach_new, null);
        LinearLayout llVoiceMemo = layout.findViewById(R.id.ll_voice_memo);
        LinearLayout llDoc = layout.findViewById(R.id.ll_doc);
        LinearLayout llImage = layout.findViewById(R.id.ll_image);
        Button tvCancel = layout.findViewById(R.id.tv_cancel);
        ImageView closeButton = layout.findViewById(R.id.iv_close);
        // The voice option is made visible and given a click handler only when the presenter's
        // voice-note status equals TriState.YES.
        if (presenter.getVoiceNoteStatus() == AppHelper.TriState.YES.getValue()) {
            llVoiceMemo.setVisibility(View.VISIBLE);
            llVoiceMemo.setOnClickListener(v -> {
                onVoiceNoteClicked(topicName, v);
            });
        }
        llDoc.setOnClickListener(v -> onDocumentClicked(topicName, v));
        llImage.setOnClickListener(v -> onImageClicked(topicName, v));
        closeButton.setOnClickListener(v -> onAttachSheetClose(v));
        tvCancel.setOnClickListener(v -> onAttachSheetCancel(v));
        attachSheet.setContentView(layout);
    }

    /**
     * Each attach option logs its type, dismisses the sheet and moves on to that type's permission
     * check.
     */
    private void onVoiceNoteClicked(String topicName, View v) {
        trackEvent("Assignment attachment type selected", batchCode, batchId, topicName, null, "Voice Note", -1);
        attachSheet.dismiss();
        requestVoicePermissionAndRecord();
    }

    private void onDocumentClicked(String topicName, View v) {
        trackEvent("Assignment attachment type selected", batchCode, batchId, topicName, null, "Document", -1);
        attachSheet.dismiss();
        requestStoragePermissionAndPickDocs();
    }

    private void onImageClicked(String topicName, View v) {
        trackEvent("Assignment attachment type selected", batchCode, batchId, topicName, null, "Image", -1);
        attachSheet.dismiss();
        requestCameraAndPickPhotos();
    }

    private void onAttachSheetClose(View v) {
        attachSheet.dismiss();
    }

    private void onAttachSheetCancel(View v) {
        attachSheet.dismiss();
    }

    /**
     * Checks the cap again, then needs both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. Without them
     * it requests both under code 101, and onPermissionResult opens the dialog once they are
     * granted.
     */
    private void requestVoicePermissionAndRecord() {
        AppHelper.logIntercomEvent("Voice Note Assignment");
        if (photoAttachments.size() + docAttachments.size() + audioAttachments.size() >= maxAttachments) {
            showToast("Can not add more than 20 files");
        } else {
            if (isPermissionGranted(Manifest.permission.RECORD_AUDIO) && isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRecordingDialog();
            } else {
                requestPermissions(101, presenter.getPermissionArray(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }
    }

    /**
     * A fresh dialog is built on every call, and voiceAnimation is rebound to its animation view.
     * Recording runs only while the button is held.
     */
    private void showRecordingDialog() {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.layout_dialog_audio_record);
        voiceAnimation = dialog.findViewById(R.id.lavVoice);
        Button btnStartStopRecording = dialog.findViewById(R.id.btnStartStopRecording);
        btnStartStopRecording.setOnTouchListener((view, event) -> onRecordTouch(dialog, view, event));
        dialog.show();
    }

    /**
     * Returning true on ACTION_DOWN keeps the touch sequence coming to this view, so ACTION_UP
     * arrives. The up event dismisses the dialog and stops only if a recording actually started.
     * Other actions return false.
     */
    private boolean onRecordTouch(Dialog dialog, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    stopRecording();
                }
                return true;
        }
        return false;
    }

    /**
     * If no output file can be created, this returns quietly and isRecording stays false. The
     * setters run in the order MediaRecorder requires: source, then format, then file and encoder.
     * The clip is mono AAC in MPEG-4, capped at 300000 ms (five minutes), at 16000 bps and 48000
     * Hz.
     */
    private void startRecording() {
        File file = AttachmentStorage.INSTANCE.createVoiceMemoFile(getContext());
        if (file == null) {
            return;
        }
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(file.getPath());
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioChannels(1);
        mediaRecorder.setMaxDuration(300000);
        mediaRecorder.setAudioEncodingBitRate(16000);
        mediaRecorder.setAudioSamplingRate(48000);
        // Any failure in prepare() or start() shows a toast and logs it. isRecording stays false,
        // so the touch handler won't call stopRecording.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordingStartTime = System.currentTimeMillis();
            isRecording = true;
            recordedAttachment = new Attachment();
            recordedAttachment.setLocalPath(file.getPath());
            voiceAnimation.playAnimation();
            // API 26 and above use a one-shot VibrationEffect. Older releases fall back to the
            // plain 100 ms vibrate call.
            Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(100);
                }
            }
            showToast("Recording started");
        } catch (Exception e) {
            showToast("Recording failed");
            Log.e("AUDIO", "prepare() failed " + e.getMessage());
        }
    }

    /**
     * Clears isRecording first so that a later up event doesn't stop twice. stop() can throw when
     * the recorder captured nothing usable, which is why it sits in a try, and release in finally
     * frees the recorder either way. For example, a hold lasting 800 ms ends with
     * recordedAttachment set to null, and nothing is added.
     */
    private void stopRecording() {
        isRecording = false;
        voiceAnimation.cancelAnimation();
        Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(100);

        }
        try {
            mediaRecorder.stop();
            if ((System.currentTimeMillis() - recordingStartTime) <= 1000) {
                showToast("Recording too short");
                recordedAttachment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if ((System.currentTimeMillis() - recordingStartTime) <= 1000) {
            showToast("Recording too short");
            recordedAttachment = null;
        }
        // Only a kept recording raises attachmentCount, joins the audio list and is logged.
        if (recordedAttachment != null) {
            attachmentCount++;
            audioAttachments.add(recordedAttachment);
            audioAdapter.notifyDataSetChanged();
            String topicName = etTopic.getText() != null ? etTopic.getText().toString() : null;
            trackEvent("Assignment Voice Note", batchCode, batchId, topicName, null, null, -1);
            Toast.makeText(requireContext(), "Recording completed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Photos need both storage and camera permission. Otherwise they are requested under code
     * 2346.
     */
    private void requestCameraAndPickPhotos() {
        hideKeyboard();
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isPermissionGranted(Manifest.permission.CAMERA)) {
            pickPhotos();
        } else {
            requestPermissions(2346, presenter.getPermissionArray(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }


    /**
     * Maps a granted request code back to its action: 2346 picks photos, 2345 picks documents, 101
     * opens the recorder and 2131 turns on download mode for all three adapters. A denial does
     * nothing here beyond the base call.
     */
    @Override
    public void onPermissionResult(int code, boolean granted) {
        super.onPermissionResult(code, granted);
        if (granted) {
            switch (code) {
                case 2346:
                    pickPhotos();
                    break;
                case 2345:
                    pickDocuments();
                    break;
                case 101:
                    showRecordingDialog();
                    break;
                case 2131:
                    photoAdapter.setDownloadMode(true);
                    docAdapter.setDownloadMode(true);
                    audioAdapter.setDownloadMode(true);
            }
        }
    }

    /**
     * Documents need only storage permission, requested under code 2345.
     */
    private void requestStoragePermissionAndPickDocs() {
        hideKeyboard();
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickDocuments();
        } else {
            requestPermissions(2345, presenter.getPermissionArray(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * The locally picked photos and documents are passed in as already chosen, so the picker shows
     * them ticked. The max count is 20 minus attachmentCount after an edit load, for example 5
     * loaded files allow 15. Otherwise it is 20 minus the number of recordings, for example 2
     * recordings allow 18.
     */
    private void pickDocuments() {
        if (photoAttachments.size() + docAttachments.size() + audioAttachments.size() >= maxAttachments) {
            showToast("Can not add more than 20 files");
        } else {
            if (attachmentsLoaded) {
                ArrayList<Uri> docPaths = new ArrayList<>();
                docPaths.addAll(toUriList(photoAttachments));
                docPaths.addAll(toUriList(docAttachments));
                droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                        .setMaxCount(maxAttachments - attachmentCount)
                        .setSelectedFiles(docPaths)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .enableCameraSupport(true)
                        .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME).pickFile(requireActivity());
            } else {
                ArrayList<Uri> docPaths = new ArrayList<>();
                docPaths.addAll(toUriList(photoAttachments));
                docPaths.addAll(toUriList(docAttachments));
                droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                        .setMaxCount(maxAttachments - audioAdapter.getItemCount())
                        .setSelectedFiles(docPaths)
                        .enableCameraSupport(true)
                        .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .pickFile(requireActivity());
            }
        }
    }

    /**
     * Works the same way as pickDocuments but opens the photo picker. Its result comes back under
     * the "SELECTED_PHOTOS" extra.
     */
    private void pickPhotos() {
        if (photoAttachments.size() + docAttachments.size() + audioAttachments.size() >= maxAttachments) {
            showToast("Can not add more than 20 files");
        } else {
            if (attachmentsLoaded) {
                ArrayList<Uri> photoPaths = new ArrayList<>();
                photoPaths.addAll(toUriList(photoAttachments));
                photoPaths.addAll(toUriList(docAttachments));
                droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                        .setMaxCount(maxAttachments - attachmentCount)
                        .setSelectedFiles(photoPaths)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .enableCameraSupport(true)
                        .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME).pickPhoto(requireActivity());
            } else {
                ArrayList<Uri> photoPaths = new ArrayList<>();
                photoPaths.addAll(toUriList(photoAttachments));
                photoPaths.addAll(toUriList(docAttachments));
                droidninja.filepicker.FilePickerBuilder.Companion.getInstance()
                        .setMaxCount(maxAttachments - audioAdapter.getItemCount())
                        .setSelectedFiles(photoPaths)
                        .enableCameraSupport(true)
                        .sortDocumentsBy(droidninja.filepicker.models.sort.SortingTypes.NAME)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .pickPhoto(requireActivity());
            }
        }
    }

    /**
     * Shows an explanation sheet for late submission. Only its cancel button is wired, and it just
     * dismisses the sheet.
     */
    @OnClick(R.id.iv_info)
    public void onLateInfo() {
        BottomSheetDialog infoDialog = new BottomSheetDialog(getBaseActivity());
        View layout = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_late_submission, null);
        Button tvCancel = layout.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(v -> dismissSheet(infoDialog, v));
        infoDialog.setContentView(layout);
        infoDialog.show();
    }

    private static void dismissSheet(BottomSheetDialog infoDialog, View v) {
        infoDialog.dismiss();
    }

    /**
     * Validation comes first. In create mode a submission time earlier than the moment of the
     * click is rejected: a time of 10:00 picked earlier and a click at 10:05 shows the toast. Edit
     * mode skips this check.
     */
    @OnClick(R.id.b_done)
    public void onDoneClicked() {
        Calendar mFutureData = Calendar.getInstance();
        if (validateForm()) {
            if (!isEditMode && mFutureData.getTimeInMillis() > submissionCalendar.getTimeInMillis()) {
                showToast("Submission date can't be current date and time.");
            } else {
                submitAssignment();
            }
        }
    }

    /**
     * Builds a new object instead of changing editingAssignment. Only in edit mode does it carry
     * the existing id. Empty notes become null, and each checkbox maps to TriState YES or NO. The
     * formatted date label is logged as the due date.
     */
    private void submitAssignment() {
        AssignmentDetail assignmentDetail = new AssignmentDetail();
        if (editingAssignment != null) {
            assignmentDetail.setId(editingAssignment.getId());
        }
        assignmentDetail.setTopic(String.valueOf(etTopic.getText()));
        assignmentDetail.setSubmissionDate(submissionCalendar.getTimeInMillis());
        assignmentDetail.setNotes(TextUtils.isEmpty(etNotes.getText()) ? null : String.valueOf(etNotes.getText()));
        assignmentDetail.setSendSms((cbSendSms.isChecked() ? AppHelper.TriState.YES.getValue() : AppHelper.TriState.NO.getValue()));
        assignmentDetail.setNotifyAfterDeadline((cbSendSmsDeadline.isChecked() ? AppHelper.TriState.YES.getValue() : AppHelper.TriState.NO.getValue()));
        assignmentDetail.setLateSubmission((cbLateSubmission.isChecked() ? AppHelper.TriState.YES.getValue() : AppHelper.TriState.NO.getValue()));
        assignmentDetail.setSelectedStudents(selectedStudentIds);
        assignmentDetail.setUnselectedStudents(unselectedStudentIds);
        assignmentDetail.setAllSelected(allStudentsSelected ? 1 : 0);
        trackEvent("Assignment click", batchCode, batchId, assignmentDetail.getTopic(), tvSubmissionDateTime.getText().toString(), null, -1);
        saveListener.onAssignmentSaved(assignmentDetail);
    }

    /**
     * Handles three request codes: 233 for photos, 234 for documents and 12345 for the student
     * selection. The topic is read once for the analytics in each branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String topicName = etTopic.getText() != null ? etTopic.getText().toString() : null;
        switch (requestCode) {
            case 233:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The string-list read only checks that something was returned. The URIs
                    // themselves come from the parcelable list with the same key, and only those
                    // whose resolved path has an image extension are kept.
                    if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {
                        ArrayList<Uri> photoPaths = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                        HashSet<Uri> images = new HashSet<>();
                        if (photoPaths != null) {
                            for (Uri uri : photoPaths) {
                                String path = FileUtils.getFilePathFromUri(requireContext(), uri.toString());
                                if (FileUtils.isImageExtension(presenter.getFileExtension(path))) {
                                    images.add(uri);
                                }
                            }
                        }
                        trackEvent("Assignment attachment file selection Click", batchCode, batchId, topicName, null, "Image",
                                images.size());
                        // Keep local files that are still selected, drop the deselected ones
                        ArrayList<Attachment> deselected = new ArrayList<>();
                        // Local items still chosen are kept, and their URI is removed from the
                        // set. Local items no longer chosen are dropped. Server items, which have
                        // an empty local path, are left alone. For example, server S plus local A
                        // and B, with the picker returning A and C, keeps S and A, drops B and
                        // adds C, in HashSet order.
                        for (Attachment attachment : this.photoAttachments) {
                            if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                                if (images.contains(attachment.getPathUri())) {
                                    images.remove(attachment.getPathUri());
                                    continue;
                                }
                                deselected.add(attachment);
                            }
                        }
                        this.photoAttachments.removeAll(deselected);
                        for (Uri uri : images) {
                            this.photoAttachments.add(createAttachment(uri.toString()));
                        }

                        photoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getStringArrayListExtra("SELECTED_DOCS") != null && data.getStringArrayListExtra("SELECTED_DOCS").size() > 0) {
                        // Follows the same reconcile steps as the photo branch, using document
                        // extensions and the document list.
                        ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
                        HashSet<Uri> docs = new HashSet<>();
                        for (Uri uri : docPaths) {
                            String path = FileUtils.getFilePathFromUri(requireContext(), uri.toString());
                            if (FileUtils.isDocumentExtension(presenter.getFileExtension(path))) {
                                docs.add(uri);
                            }
                        }
                        trackEvent("Assignment attachment file selection Click", batchCode, batchId, topicName, null, "Document", docs.size());
                        // Keep local files that are still selected, drop the deselected ones
                        ArrayList<Attachment> deselected = new ArrayList<>();
                        for (Attachment attachment : this.docAttachments) {
                            if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                                if (docs.contains(attachment.getPathUri())) {
                                    docs.remove(attachment.getPathUri());
                                    continue;
                                }
                                deselected.add(attachment);
                            }
                        }
                        this.docAttachments.removeAll(deselected);
                        for (Uri uri : docs) {
                            docAttachments.add(createAttachment(uri.toString()));
                        }
                        docAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 12345:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Replaces all three selection fields with what the selection screen returned,
                    // then redraws the label.
                    allStudentsSelected = data.getBooleanExtra("EXTRA_IS_ALL_SELECTED", false);
                    selectedStudentIds = data.getIntegerArrayListExtra("EXTRA_SELECTED_ITEMS");
                    unselectedStudentIds = data.getIntegerArrayListExtra("EXTRA_UNSELECTED_ITEMS");
                    updateSelectedStudentsLabel();
                }
                break;
        }
    }

    /**
     * Makes the label visible every time. If all are selected, 30 students with 4 excluded shows
     * "26 Students". An explicit selection equal to the total shows "All Students", and otherwise
     * the count is shown, for example "7 Students".
     */
    private void updateSelectedStudentsLabel() {
        tvSelectedStudents.setVisibility(View.VISIBLE);
        if (allStudentsSelected) {
            if (unselectedStudentIds.size() > 0) {
                tvSelectedStudents.setText(totalStudents - unselectedStudentIds.size() + " Students");
            } else {
                tvSelectedStudents.setText("All Students");
            }
        } else {
            if (selectedStudentIds.size() == totalStudents) {
                tvSelectedStudents.setText("All Students");
            } else {
                tvSelectedStudents.setText(selectedStudentIds.size() + " Students");
            }
        }
    }

    /**
     * Returns at the first failure, after its toast. The student check relies on the label's
     * visibility. A one-character topic is rejected and two characters pass. The date label must
     * not be empty.
     */
    private boolean validateForm() {
        boolean isFormInvalid = false;
        if (tvSelectedStudents.getVisibility() == View.GONE) {
            isFormInvalid = true;
            showToast("Please select student(s)");
        }
        if (!isFormInvalid) {
            if (TextUtils.isEmpty(etTopic.getText())) {
                showToast("Topic name required");
                return false;
            } else if (String.valueOf(etTopic.getText()).length() < 2) {
                showToast("Topic name should be more than 2 chars");
                return false;
            } else if (TextUtils.isEmpty(tvSubmissionDateTime.getText())) {
                showToast("Please select submission date");
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The host must implement OnAssignmentSaveListener, and the check fails fast when the fragment
     * attaches, not later at save time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAssignmentSaveListener) {
            saveListener = (OnAssignmentSaveListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Only items with a local path give a URI. Server attachments are skipped, so the picker
     * pre-ticks only files picked on this device.
     */
    private ArrayList<Uri> toUriList(ArrayList<Attachment> attachments) {
        ArrayList<Uri> uriList = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                uriList.add(attachment.getPathUri());
            }
        }
        return uriList;
    }

    /**
     * An item counts as pending when its URL is empty or only whitespace. Its local path is what
     * gets returned.
     */
    private ArrayList<String> getPendingLocalPaths(ArrayList<Attachment> attachments) {
        ArrayList<String> paths = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (TextUtils.isEmpty(attachment.getUrl().trim())) {
                paths.add(attachment.getLocalPath());
            }
        }
        return paths;
    }

    /**
     * Marks a newly picked file as not uploaded and stores both its URI and its resolved path. No
     * id or URL is set here.
     */
    private Attachment createAttachment(String uri) {
        Attachment attachment = new Attachment();
        String path = FileUtils.getFilePathFromUri(requireContext(), uri);
        attachment.setPathUri(Uri.parse(uri));
        attachment.setLocalPath(path);
        attachment.setIsUploaded(0);
        return attachment;
    }

    /**
     * Detaches the presenter and drops the listener before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDetach();
        }
        saveListener = null;
        super.onDestroy();
    }

    /**
     * Finds the list by the extension of the incoming local path and replaces the first item with
     * the same local path, at its index in that adapter. A path with no match, or an extension
     * outside the three checks, changes nothing.
     */
    public void updateAttachment(Attachment attachment) {
        String ext = presenter.getFileExtension(attachment.getLocalPath());
        if (FileUtils.isImageExtension(ext)) {
            for (int i = 0; i < photoAttachments.size(); i++) {
                if (photoAttachments.get(i).getLocalPath().equals(attachment.getLocalPath())) {
                    photoAdapter.updateAttachment(i, attachment);
                    break;
                }
            }
        } else if (FileUtils.isDocumentExtension(ext)) {
            for (int i = 0; i < docAttachments.size(); i++) {
                if (docAttachments.get(i).getLocalPath().equals(attachment.getLocalPath())) {
                    docAdapter.updateAttachment(i, attachment);
                    break;
                }
            }
        } else if (FileUtils.isAudioVideoExtension(ext)) {
            for (int i = 0; i < audioAttachments.size(); i++) {
                if (audioAttachments.get(i).getLocalPath().equals(attachment.getLocalPath())) {
                    audioAdapter.updateAttachment(i, attachment);
                    break;
                }
            }
        }
    }

    /**
     * Returns a new list in the order photos, audio, documents. The same order is used by
     * getAllPendingLocalPaths.
     */
    public ArrayList<Attachment> getAllAttachments() {
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.addAll(photoAttachments);
        attachments.addAll(audioAttachments);
        attachments.addAll(docAttachments);
        return attachments;
    }

    public ArrayList<String> getAllPendingLocalPaths() {
        ArrayList<String> attachments = new ArrayList<>();
        attachments.addAll(getPendingLocalPaths(photoAttachments));
        attachments.addAll(getPendingLocalPaths(audioAttachments));
        attachments.addAll(getPendingLocalPaths(docAttachments));
        return attachments;
    }

    /**
     * Runs whenever an attachment is tapped. With storage permission, all three adapters are set
     * to download mode. Without it, they are set to false and code 2131 is requested, and
     * onPermissionResult turns download mode on once it is granted.
     */
    private void refreshAdaptersForPermission() {
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            photoAdapter.setDownloadMode(true);
            docAdapter.setDownloadMode(true);
            audioAdapter.setDownloadMode(true);
        } else {
            photoAdapter.setDownloadMode(false);
            docAdapter.setDownloadMode(false);
            audioAdapter.setDownloadMode(false);
            requestPermissions(2131, presenter.getPermissionArray(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * ACTION, batchId and batchCode are always sent. The name is added only when isNotEmpty allows
     * it, and the due date and type only when non-null. An attachmentSize of -1 means omit. Any
     * exception, for example requireContext on a detached fragment, is logged instead of reaching
     * the UI flow.
     */
    private void trackEvent(String eventName, String batchCode, int batchId, String assignmentName, String assignmentDueDate,
                            String assignmentAttachmentType, int attachmentSize) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ACTION", eventName);
            properties.put("batchId", batchId);
            properties.put("batchCode", batchCode);
            if (ViewUtils.isNotEmpty(assignmentName)) {
                properties.put("assignmentName", assignmentName);
            }
            if (assignmentDueDate != null) {
                properties.put("assignmentDueDate", assignmentDueDate);
            }
            if (assignmentAttachmentType != null) {
                properties.put("assignmentAttachmentType", assignmentAttachmentType);
            }
            if (attachmentSize != -1) {
                properties.put("attachmentSize", attachmentSize);
            }
            AnalyticsTracker.INSTANCE.logEvent(properties, requireContext());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
