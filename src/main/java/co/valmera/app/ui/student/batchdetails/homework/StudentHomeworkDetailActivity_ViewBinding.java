/*
 * Connects StudentHomeworkDetailActivity's view fields and click handlers to a layout. The
 * constructor looks up each id under source and stores the typed view in the activity. For
 * clickable views it also keeps the raw View privately and attaches a debouncing listener that
 * calls the matching activity method. unbind reverses this once: it drops the target, nulls every
 * activity view field, then detaches and forgets the saved listeners. Bindings follow the screen's
 * sections: header, notes, remarks text, attachments, questions, remarks attachments, answers,
 * submit and talk.
 */
package co.valmera.app.ui.student.batchdetails.homework;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class StudentHomeworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and cleared first in unbind, so null
   * here means the bindings are gone and a second unbind throws.
   */
  private StudentHomeworkDetailActivity target;

  /**
   * This field and the other private View fields below keep only the views that received click
   * listeners, so unbind can remove them; display-only views need no such reference because
   * nothing was attached to them.
   */
  private View viewReadMore;

  private View viewReadLess;

  private View viewAttachmentViewLess;

  private View viewAttachmentViewMore;

  private View viewRemarksAttachmentViewLess;

  private View viewRemarksAttachmentViewMore;

  private View viewAnswersAdd;

  private View viewAnswersEdit;

  private View viewAnswersCancel;

  private View viewAnswersViewMore;

  private View viewAnswersViewLess;

  private View viewRemarksReadLess;

  private View viewRemarksReadMore;

  private View viewSubmit;

  /**
   * Every lookup is required: if source lacks an id, or the found view is not of the requested
   * class, binding throws with the quoted description, so the layout must contain all of these
   * ids.
   */
  public StudentHomeworkDetailActivity_ViewBinding(StudentHomeworkDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between lookup, cast, saving the reference
    // and attaching the listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_homework_name = Utils.findRequiredViewAsType(source, R.id.tv_homework_name, "field 'tv_homework_name'", TextView.class);
    target.tv_submissions = Utils.findRequiredViewAsType(source, R.id.tv_submissions, "field 'tv_submissions'", TextView.class);
    target.tv_hw_status = Utils.findRequiredViewAsType(source, R.id.tv_hw_status, "field 'tv_hw_status'", TextView.class);
    target.tv_assignee_name = Utils.findRequiredViewAsType(source, R.id.tv_assignee_name, "field 'tv_assignee_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_submitted_on = Utils.findRequiredViewAsType(source, R.id.tv_submitted_on, "field 'tv_submitted_on'", TextView.class);
    target.ll_submitted_on = Utils.findRequiredViewAsType(source, R.id.ll_submitted_on, "field 'll_submitted_on'", LinearLayout.class);
    target.ll_notes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'll_notes'", LinearLayout.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
    // For clickable views the lookup is split: findRequiredView gets the raw View once, castView
    // types it for the activity field, and that same object is saved privately and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_read_more, "field 'tv_read_more' and method 'onReadMoreClicked'");
    target.tv_read_more = Utils.castView(view, R.id.tv_read_more, "field 'tv_read_more'", TextView.class);
    viewReadMore = view;
    // DebouncingOnClickListener drops a click that follows another before the first has been
    // handled, so a fast double tap calls the activity method once; inside it, target is the
    // constructor parameter, not the field that unbind later nulls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadMoreClicked();
      }
    });
    // Read less has its own view and handler, separate from read more; nothing here sets which of
    // the two is visible.
    view = Utils.findRequiredView(source, R.id.tv_read_less, "field 'tv_read_less' and method 'onReadLessClicked'");
    target.tv_read_less = Utils.castView(view, R.id.tv_read_less, "field 'tv_read_less'", TextView.class);
    viewReadLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadLessClicked();
      }
    });
    // Remarks text container and body are display-only, so they get neither a listener nor a saved
    // reference.
    target.ll_remarks_text = Utils.findRequiredViewAsType(source, R.id.ll_remarks_text, "field 'll_remarks_text'", LinearLayout.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    // The remarks pair binds less before more, the reverse of the notes pair; the order has no
    // effect because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.tv_remarks_read_less, "field 'tv_remarks_read_less' and method 'onRemarksReadLessClicked'");
    target.tv_remarks_read_less = Utils.castView(view, R.id.tv_remarks_read_less, "field 'tv_remarks_read_less'", TextView.class);
    viewRemarksReadLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarksReadLessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remarks_read_more, "field 'tv_remarks_read_more' and method 'onRemarksReadMoreClicked'");
    target.tv_remarks_read_more = Utils.castView(view, R.id.tv_remarks_read_more, "field 'tv_remarks_read_more'", TextView.class);
    viewRemarksReadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarksReadMoreClicked();
      }
    });
    target.ll_attachments = Utils.findRequiredViewAsType(source, R.id.ll_attachments, "field 'll_attachments'", LinearLayout.class);
    target.tv_attachment_heading = Utils.findRequiredViewAsType(source, R.id.tv_attachment_heading, "field 'tv_attachment_heading'", TextView.class);
    // The attachment view less and view more controls are bound like the read toggles, each
    // calling its own activity method.
    view = Utils.findRequiredView(source, R.id.tv_attachment_view_less, "field 'tv_attachment_view_less' and method 'onAttachmentViewLessClicked'");
    target.tv_attachment_view_less = Utils.castView(view, R.id.tv_attachment_view_less, "field 'tv_attachment_view_less'", TextView.class);
    viewAttachmentViewLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentViewLessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attachment_view_more, "field 'tv_attachment_view_more' and method 'onAttachmentViewMoreClicked'");
    target.tv_attachment_view_more = Utils.castView(view, R.id.tv_attachment_view_more, "field 'tv_attachment_view_more'", TextView.class);
    viewAttachmentViewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentViewMoreClicked();
      }
    });
    // rv_questions is only looked up and typed here; no adapter or layout manager is set.
    target.rv_questions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rv_questions'", RecyclerView.class);
    target.ll_remarks_attachments = Utils.findRequiredViewAsType(source, R.id.ll_remarks_attachments, "field 'll_remarks_attachments'", LinearLayout.class);
    target.tv_remarks_attachment_heading = Utils.findRequiredViewAsType(source, R.id.tv_remarks_attachment_heading, "field 'tv_remarks_attachment_heading'", TextView.class);
    // For the remarks attachment controls the handler names are onRemarksViewLessClicked and
    // onRemarksViewMoreClicked, which differ from the field names, so both must match the
    // activity's declarations.
    view = Utils.findRequiredView(source, R.id.tv_remarks_attachment_view_less, "field 'tv_remarks_attachment_view_less' and method 'onRemarksViewLessClicked'");
    target.tv_remarks_attachment_view_less = Utils.castView(view, R.id.tv_remarks_attachment_view_less, "field 'tv_remarks_attachment_view_less'", TextView.class);
    viewRemarksAttachmentViewLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarksViewLessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remarks_attachment_view_more, "field 'tv_remarks_attachment_view_more' and method 'onRemarksViewMoreClicked'");
    target.tv_remarks_attachment_view_more = Utils.castView(view, R.id.tv_remarks_attachment_view_more, "field 'tv_remarks_attachment_view_more'", TextView.class);
    viewRemarksAttachmentViewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarksViewMoreClicked();
      }
    });
    // The remarks list is bound as a plain view with no listener.
    target.rv_remarks = Utils.findRequiredViewAsType(source, R.id.rv_remarks, "field 'rv_remarks'", RecyclerView.class);
    // The add, edit and cancel answer controls are LinearLayouts used as click targets;
    // OnAnswerAddClicked is called exactly as the activity declares it.
    view = Utils.findRequiredView(source, R.id.ll_answers_add, "field 'll_answers_add' and method 'OnAnswerAddClicked'");
    target.ll_answers_add = Utils.castView(view, R.id.ll_answers_add, "field 'll_answers_add'", LinearLayout.class);
    viewAnswersAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAnswerAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answers_edit, "field 'll_answers_edit' and method 'onEditAnswersClicked'");
    target.ll_answers_edit = Utils.castView(view, R.id.ll_answers_edit, "field 'll_answers_edit'", LinearLayout.class);
    viewAnswersEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAnswersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answers_cancel, "field 'll_answers_cancel' and method 'onCancelEditAnswersClicked'");
    target.ll_answers_cancel = Utils.castView(view, R.id.ll_answers_cancel, "field 'll_answers_cancel'", LinearLayout.class);
    viewAnswersCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelEditAnswersClicked();
      }
    });
    // The answers heading and the closed label are display-only text views.
    target.tv_answers_heading = Utils.findRequiredViewAsType(source, R.id.tv_answers_heading, "field 'tv_answers_heading'", TextView.class);
    target.tv_answers_closed = Utils.findRequiredViewAsType(source, R.id.tv_answers_closed, "field 'tv_answers_closed'", TextView.class);
    // The answers view more and view less controls follow the same split lookup and debounced
    // listener pattern as the other toggles.
    view = Utils.findRequiredView(source, R.id.tv_answers_view_more, "field 'tv_answers_view_more' and method 'onAnswersViewMoreClicked'");
    target.tv_answers_view_more = Utils.castView(view, R.id.tv_answers_view_more, "field 'tv_answers_view_more'", TextView.class);
    viewAnswersViewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswersViewMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answers_view_less, "field 'tv_answers_view_less' and method 'onAnswersViewLessClicked'");
    target.tv_answers_view_less = Utils.castView(view, R.id.tv_answers_view_less, "field 'tv_answers_view_less'", TextView.class);
    viewAnswersViewLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswersViewLessClicked();
      }
    });
    // The photo, answer and audio lists are three separate RecyclerViews, each bound only as a
    // typed view.
    target.rv_answers_photos = Utils.findRequiredViewAsType(source, R.id.rv_answers_photos, "field 'rv_answers_photos'", RecyclerView.class);
    target.rv_answers = Utils.findRequiredViewAsType(source, R.id.rv_answers, "field 'rv_answers'", RecyclerView.class);
    target.rv_answers_audio = Utils.findRequiredViewAsType(source, R.id.rv_answers_audio, "field 'rv_answers_audio'", RecyclerView.class);
    // The submit container is bound without a listener; clicks are handled only on the b_submit
    // button inside it.
    target.ll_btn_submit = Utils.findRequiredViewAsType(source, R.id.ll_btn_submit, "field 'll_btn_submit'", LinearLayout.class);
    // Debouncing the submit button means a quick second tap does not call onSubmitClicked again
    // before the first click is handled.
    view = Utils.findRequiredView(source, R.id.b_submit, "field 'b_submit' and method 'onSubmitClicked'");
    target.b_submit = Utils.castView(view, R.id.b_submit, "field 'b_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // The talk container and its text close the bindings; both are display-only.
    target.ll_talk = Utils.findRequiredViewAsType(source, R.id.ll_talk, "field 'll_talk'", LinearLayout.class);
    target.tv_talk = Utils.findRequiredViewAsType(source, R.id.tv_talk, "field 'tv_talk'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read and cleared before anything else, so a second unbind finds null and throws
    // IllegalStateException instead of touching views again.
    StudentHomeworkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from keeping references to its views; every
    // field set in the constructor is cleared here, so a new binding needs a matching line in both
    // places.
    target.toolbar = null;
    target.tv_homework_name = null;
    target.tv_submissions = null;
    target.tv_hw_status = null;
    target.tv_assignee_name = null;
    target.tv_time = null;
    target.tv_submitted_on = null;
    target.ll_submitted_on = null;
    target.ll_notes = null;
    target.tv_notes = null;
    target.tv_read_more = null;
    target.tv_read_less = null;
    target.ll_remarks_text = null;
    target.tv_remarks = null;
    target.tv_remarks_read_less = null;
    target.tv_remarks_read_more = null;
    target.ll_attachments = null;
    target.tv_attachment_heading = null;
    target.tv_attachment_view_less = null;
    target.tv_attachment_view_more = null;
    target.rv_questions = null;
    target.ll_remarks_attachments = null;
    target.tv_remarks_attachment_heading = null;
    target.tv_remarks_attachment_view_less = null;
    target.tv_remarks_attachment_view_more = null;
    target.rv_remarks = null;
    target.ll_answers_add = null;
    target.ll_answers_edit = null;
    target.ll_answers_cancel = null;
    target.tv_answers_heading = null;
    target.tv_answers_closed = null;
    target.tv_answers_view_more = null;
    target.tv_answers_view_less = null;
    target.rv_answers_photos = null;
    target.rv_answers = null;
    target.rv_answers_audio = null;
    target.ll_btn_submit = null;
    target.b_submit = null;
    target.ll_talk = null;
    target.tv_talk = null;

    // Listeners are removed through the saved View references, not through the activity fields
    // that were just nulled; this relies on the constructor having finished, so that every saved
    // View is set.
    viewReadMore.setOnClickListener(null);
    viewReadMore = null;
    viewReadLess.setOnClickListener(null);
    viewReadLess = null;
    viewRemarksReadLess.setOnClickListener(null);
    viewRemarksReadLess = null;
    viewRemarksReadMore.setOnClickListener(null);
    viewRemarksReadMore = null;
    viewAttachmentViewLess.setOnClickListener(null);
    viewAttachmentViewLess = null;
    viewAttachmentViewMore.setOnClickListener(null);
    viewAttachmentViewMore = null;
    viewRemarksAttachmentViewLess.setOnClickListener(null);
    viewRemarksAttachmentViewLess = null;
    viewRemarksAttachmentViewMore.setOnClickListener(null);
    viewRemarksAttachmentViewMore = null;
    viewAnswersAdd.setOnClickListener(null);
    viewAnswersAdd = null;
    viewAnswersEdit.setOnClickListener(null);
    viewAnswersEdit = null;
    viewAnswersCancel.setOnClickListener(null);
    viewAnswersCancel = null;
    viewAnswersViewMore.setOnClickListener(null);
    viewAnswersViewMore = null;
    viewAnswersViewLess.setOnClickListener(null);
    viewAnswersViewLess = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
