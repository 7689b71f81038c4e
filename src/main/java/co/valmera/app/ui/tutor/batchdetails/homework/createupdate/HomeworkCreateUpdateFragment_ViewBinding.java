/*
 * Connects HomeworkCreateUpdateFragment's fields to the views of its layout and routes five
 * clickable views to the fragment's handlers. The constructor looks each id up in the given root
 * view. If an id is missing or has the wrong type, it fails with a message naming the field or
 * method. It also keeps the clicked views so unbind can clear them. unbind nulls every bound field
 * and listener, and can succeed only once per binding.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.createupdate;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

/**
 * Butter Knife style binding for HomeworkCreateUpdateFragment: looks up each bound view in the
 * fragment's root and wires its click handlers; unbind() undoes it.
 */
public class HomeworkCreateUpdateFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already undone.
     */
    private HomeworkCreateUpdateFragment target;
    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View viewChangeDeadline;
    private View viewStudents;
    private View viewAttachment;
    private View viewInfo;
    private View viewDone;

    public HomeworkCreateUpdateFragment_ViewBinding(final HomeworkCreateUpdateFragment target, View source) {
        this.target = target;
        target.tvSelectedStudents = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelectedStudents'", TextView.class);
        // The done button, the change-deadline text and the students row are both fields and click
        // targets. Each is found once as a plain View, kept for its listener, and then cast to its
        // field type.
        viewDone = Utils.findRequiredView(source, R.id.b_done, "field 'bDone' and method 'onDoneClicked'");
        target.bDone = Utils.castView(viewDone, R.id.b_done, "field 'bDone'", Button.class);
        target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
        target.tvSubmissionDateTime = Utils.findRequiredViewAsType(source, R.id.tv_submission_date_time, "field 'tvSubmissionDateTime'", TextView.class);
        target.etNotes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'etNotes'", EditText.class);
        target.cbSendSms = Utils.findRequiredViewAsType(source, R.id.cb_send_sms_homework, "field 'cbSendSms'", CheckBox.class);
        target.cbSendSmsDeadline = Utils.findRequiredViewAsType(source, R.id.cb_send_sms_deadline, "field 'cbSendSmsDeadline'", CheckBox.class);
        target.cbLateSubmission = Utils.findRequiredViewAsType(source, R.id.cb_late_submission, "field 'cbLateSubmission'", CheckBox.class);
        target.rvAttachmentsPhotos = Utils.findRequiredViewAsType(source, R.id.rv_attachments_photos, "field 'rvAttachmentsPhotos'", RecyclerView.class);
        target.rvAttachmentsDocs = Utils.findRequiredViewAsType(source, R.id.rv_attachments_docs, "field 'rvAttachmentsDocs'", RecyclerView.class);
        target.rvAttachmentsAudio = Utils.findRequiredViewAsType(source, R.id.rv_attachments_audio, "field 'rvAttachmentsAudio'", RecyclerView.class);
        viewChangeDeadline = Utils.findRequiredView(source, R.id.tv_change_deadline, "field 'tvChangeDeadline' and method 'onSelectDateTimeClicked'");
        target.tvChangeDeadline = Utils.castView(viewChangeDeadline, R.id.tv_change_deadline, "field 'tvChangeDeadline'", TextView.class);
        target.tvLateSubmission = Utils.findRequiredViewAsType(source, R.id.tv_late_submission, "field 'tvLateSubmission'", TextView.class);
        target.tvSendSmsHomework = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_homework, "field 'tvSendSmsHomework'", TextView.class);
        target.tvSendSmsDeadline = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_deadline, "field 'tvSendSmsDeadline'", TextView.class);
        viewStudents = Utils.findRequiredView(source, R.id.ll_students, "field 'llStudents' and method 'onAddRecipientsClicked'");
        target.llStudents = Utils.castView(viewStudents, R.id.ll_students, "field 'llStudents'", LinearLayout.class);
        // The attachment row and the info icon are needed only for clicks, so they are looked up
        // but never stored on the fragment.
        viewAttachment = Utils.findRequiredView(source, R.id.ll_attachment, "method 'onAttachClicked'");
        viewInfo = Utils.findRequiredView(source, R.id.iv_info, "method 'onLateInfo'");

        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // handled the previous one, across all such listeners. A quick double tap on Done
        // therefore calls onDoneClicked only once.
        viewChangeDeadline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectDateTimeClicked();
            }
        });
        viewStudents.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddRecipientsClicked();
            }
        });
        viewAttachment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachClicked();
            }
        });
        viewInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLateInfo();
            }
        });
        viewDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled first. A second unbind call then
        // fails at the check instead of touching the fragment.
        HomeworkCreateUpdateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is set back to null here, so a field added there must
        // also be cleared here.
        target.tvSelectedStudents = null;
        target.bDone = null;
        target.etTopic = null;
        target.tvSubmissionDateTime = null;
        target.etNotes = null;
        target.cbSendSms = null;
        target.cbSendSmsDeadline = null;
        target.cbLateSubmission = null;
        target.rvAttachmentsPhotos = null;
        target.rvAttachmentsDocs = null;
        target.rvAttachmentsAudio = null;
        target.tvChangeDeadline = null;
        target.tvLateSubmission = null;
        target.tvSendSmsHomework = null;
        target.tvSendSmsDeadline = null;
        target.llStudents = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the fragment through the anonymous listeners.
        viewChangeDeadline.setOnClickListener(null);
        viewChangeDeadline = null;
        viewStudents.setOnClickListener(null);
        viewStudents = null;
        viewAttachment.setOnClickListener(null);
        viewAttachment = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
    }
}
