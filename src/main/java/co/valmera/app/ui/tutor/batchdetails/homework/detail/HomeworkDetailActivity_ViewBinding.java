/*
 * Binds the views of a HomeworkDetailActivity's layout to its fields and wires nine click
 * handlers, using Butter Knife's Utils lookups. The constructor resolves every view from source by
 * id and throws an exception naming the field if a view is missing or has the wrong type. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. unbind
 * nulls every bound field and listener and may be called only once, after which the target is
 * released.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.google.android.material.appbar.AppBarLayout;

public class HomeworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how unbind detects a second call.
   */
  private HomeworkDetailActivity target;

  /**
   * Like the other ClickView fields, kept only so that unbind can remove the listener set in the
   * constructor.
   */
  private View editStatusClickView;

  private View viewDetailsClickView;

  private View hideDetailsClickView;

  private View readMoreClickView;

  private View readLessClickView;

  private View attachmentViewLessClickView;

  private View attachmentViewMoreClickView;

  private View statusFilterClickView;

  private View searchClickView;

  /**
   * source is the root searched for each id, and every listener calls back into target, so the
   * activity must provide all nine handler methods named below.
   */
  public HomeworkDetailActivity_ViewBinding(final HomeworkDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: findRequiredView fetches the view untyped, castView checks
    // its type, and the same reference is then stored and given a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string is used only in the exception text when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_edit_status, "field 'btn_edit_status' and method 'onEditStatusClicked'");
    target.btn_edit_status = Utils.castView(view, R.id.btn_edit_status, "field 'btn_edit_status'", Button.class);
    editStatusClickView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the first one, so a quick double tap calls onEditStatusClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditStatusClicked();
      }
    });
    target.tvHomeworkTopic = Utils.findRequiredViewAsType(source, R.id.tvHomeworkTopic, "field 'tvHomeworkTopic'", TextView.class);
    target.tvHomeworkTutor = Utils.findRequiredViewAsType(source, R.id.tvHomeworkTutor, "field 'tvHomeworkTutor'", TextView.class);
    target.tvHomeworkDateTime = Utils.findRequiredViewAsType(source, R.id.tvHomeworkDateTime, "field 'tvHomeworkDateTime'", TextView.class);
    target.tvHomeworkStatus = Utils.findRequiredViewAsType(source, R.id.tvHomeworkStatus, "field 'tvHomeworkStatus'", TextView.class);
    // Showing and hiding details are separate views with separate handlers, so each click reaches
    // its own method.
    view = Utils.findRequiredView(source, R.id.rlViewDetails, "field 'rlViewDetails' and method 'onViewDetailsClicked'");
    target.rlViewDetails = Utils.castView(view, R.id.rlViewDetails, "field 'rlViewDetails'", RelativeLayout.class);
    viewDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHideDetails, "field 'rlHideDetails' and method 'onHideDetailsClicked'");
    target.rlHideDetails = Utils.castView(view, R.id.rlHideDetails, "field 'rlHideDetails'", RelativeLayout.class);
    hideDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideDetailsClicked();
      }
    });
    target.ll_notes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'll_notes'", LinearLayout.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_more, "field 'tv_read_more' and method 'onReadMoreClicked'");
    target.tv_read_more = Utils.castView(view, R.id.tv_read_more, "field 'tv_read_more'", TextView.class);
    readMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReadMoreClicked();
      }
    });
    // Read more and read less are bound the same way as the details pair, each to its own handler.
    view = Utils.findRequiredView(source, R.id.tv_read_less, "field 'tv_read_less' and method 'onReadLessClicked'");
    target.tv_read_less = Utils.castView(view, R.id.tv_read_less, "field 'tv_read_less'", TextView.class);
    readLessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReadLessClicked();
      }
    });
    target.llDetails = Utils.findRequiredViewAsType(source, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
    target.ll_attachments = Utils.findRequiredViewAsType(source, R.id.ll_attachments, "field 'll_attachments'", LinearLayout.class);
    target.tv_attachment_heading = Utils.findRequiredViewAsType(source, R.id.tv_attachment_heading, "field 'tv_attachment_heading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attachment_view_less, "field 'tv_attachment_view_less' and method 'onAttachmentViewLessClicked'");
    target.tv_attachment_view_less = Utils.castView(view, R.id.tv_attachment_view_less, "field 'tv_attachment_view_less'", TextView.class);
    attachmentViewLessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttachmentViewLessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attachment_view_more, "field 'tv_attachment_view_more' and method 'onAttachmentViewMoreClicked'");
    target.tv_attachment_view_more = Utils.castView(view, R.id.tv_attachment_view_more, "field 'tv_attachment_view_more'", TextView.class);
    attachmentViewMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttachmentViewMoreClicked();
      }
    });
    target.tv_students_heading = Utils.findRequiredViewAsType(source, R.id.tv_students_heading, "field 'tv_students_heading'", TextView.class);
    target.rv_attachements = Utils.findRequiredViewAsType(source, R.id.rv_attachements, "field 'rv_attachements'", RecyclerView.class);
    target.rv_hw_status = Utils.findRequiredViewAsType(source, R.id.rv_hw_status, "field 'rv_hw_status'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    // Fetched with findRequiredView and no type check, so any View subclass is accepted for
    // dot_view.
    target.dot_view = Utils.findRequiredView(source, R.id.dot_view, "field 'dot_view'");
    // Clicks on tvFilter go to onStatusClicked, and the kept reference is statusFilterClickView.
    view = Utils.findRequiredView(source, R.id.tvFilter, "field 'tvFilter' and method 'onStatusClicked'");
    target.tvFilter = Utils.castView(view, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    statusFilterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStatusClicked();
      }
    });
    // The field horizontalView is bound to the id view2, so match this pairing by id rather than
    // by name.
    target.horizontalView = Utils.findRequiredView(source, R.id.view2, "field 'horizontalView'");
    target.tvLateSubmission = Utils.findRequiredViewAsType(source, R.id.tvLateSubmission, "field 'tvLateSubmission'", TextView.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", ConstraintLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    // layout_search takes the search click; search_view and tv_search are bound without listeners.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
    target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    target.ll_hint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'll_hint'", LinearLayout.class);
    // ll_edit_status is typed as CardView, so the view for this id must be a CardView or castView
    // throws.
    target.ll_edit_status = Utils.findRequiredViewAsType(source, R.id.ll_edit_status, "field 'll_edit_status'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing this.target, so the nulling below still reaches the
    // activity.
    HomeworkDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Drops the activity's references to its views so they are not held through these fields after
    // unbinding.
    target.toolbar = null;
    target.btn_edit_status = null;
    target.tvHomeworkTopic = null;
    target.tvHomeworkTutor = null;
    target.tvHomeworkDateTime = null;
    target.tvHomeworkStatus = null;
    target.rlViewDetails = null;
    target.rlHideDetails = null;
    target.ll_notes = null;
    target.tv_notes = null;
    target.tv_read_more = null;
    target.tv_read_less = null;
    target.llDetails = null;
    target.ll_attachments = null;
    target.tv_attachment_heading = null;
    target.tv_attachment_view_less = null;
    target.tv_attachment_view_more = null;
    target.tv_students_heading = null;
    target.rv_attachements = null;
    target.rv_hw_status = null;
    target.appBarLayout = null;
    target.iv_filter = null;
    target.dot_view = null;
    target.tvFilter = null;
    target.horizontalView = null;
    target.tvLateSubmission = null;
    target.search_view = null;
    target.tv_search = null;
    target.rl_head = null;
    target.ll_no_data = null;
    target.layout_search = null;
    target.ll_hint = null;
    target.ll_edit_status = null;

    // Listeners are removed before the references are dropped; each anonymous listener holds the
    // final target, so leaving it set would keep the activity reachable from its views.
    editStatusClickView.setOnClickListener(null);
    editStatusClickView = null;
    viewDetailsClickView.setOnClickListener(null);
    viewDetailsClickView = null;
    hideDetailsClickView.setOnClickListener(null);
    hideDetailsClickView = null;
    readMoreClickView.setOnClickListener(null);
    readMoreClickView = null;
    readLessClickView.setOnClickListener(null);
    readLessClickView = null;
    attachmentViewLessClickView.setOnClickListener(null);
    attachmentViewLessClickView = null;
    attachmentViewMoreClickView.setOnClickListener(null);
    attachmentViewMoreClickView = null;
    statusFilterClickView.setOnClickListener(null);
    statusFilterClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
