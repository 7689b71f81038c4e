/*
 * ButterKnife binding for AttendanceActivity. The constructor looks up each view by id in the
 * source view and stores it in the activity's field. It attaches click listeners to five views
 * that forward to activity methods, and the tv_add_topic and ll_topic views both call
 * onAddTopicClicked. unbind reverses all of this once: it nulls the fields, detaches the listeners
 * and clears target, so a second call throws IllegalStateException.
 */
package co.valmera.app.ui.tutor.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings are already gone.
   */
  private AttendanceActivity target;

  /**
   * This and the next four fields hold only the views that have click listeners, so unbind can
   * detach those listeners. ll_top_name appears here but has no field on the activity.
   */
  private View viewLayoutSearch;

  private View viewButtonAttendance;

  private View viewAddTopic;

  private View viewTopic;

  private View viewTopName;

  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    // The find-required helpers throw if the id is absent from the layout or the view is not of
    // the given class. The quoted description names the field in that error.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    // Looked up once as a plain View and then cast, because the same view is both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
    target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    viewLayoutSearch = view;
    // The debouncing listener ignores further clicks until the main thread posts its reset. A
    // quick double tap therefore triggers onSearchClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_attendance, "field 'button_attendance' and method 'onMarkUpdateClicked'");
    target.button_attendance = Utils.castView(view, R.id.button_attendance, "field 'button_attendance'", Button.class);
    viewButtonAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMarkUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_topic, "field 'tv_add_topic' and method 'onAddTopicClicked'");
    target.tv_add_topic = Utils.castView(view, R.id.tv_add_topic, "field 'tv_add_topic'", TextView.class);
    viewAddTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTopicClicked();
      }
    });
    // The whole topic row leads to the same handler as the add-topic text, so tapping either one
    // opens the same flow.
    view = Utils.findRequiredView(source, R.id.ll_topic, "field 'll_topic' and method 'onAddTopicClicked'");
    target.ll_topic = Utils.castView(view, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
    viewTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTopicClicked();
      }
    });
    target.tv_topic_label = Utils.findRequiredViewAsType(source, R.id.tv_topic_label, "field 'tv_topic_label'", TextView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_batch_name = Utils.findRequiredViewAsType(source, R.id.tv_batch_name, "field 'tv_batch_name'", TextView.class);
    target.tv_students_total = Utils.findRequiredViewAsType(source, R.id.tv_students_total, "field 'tv_students_total'", TextView.class);
    target.tv_students = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tv_students'", TextView.class);
    target.iv_rating = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'iv_rating'", ImageView.class);
    target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.iv_down_icon = Utils.findRequiredViewAsType(source, R.id.iv_down_icon, "field 'iv_down_icon'", ImageView.class);
    // This view is bound only for its listener and has no activity field.
    view = Utils.findRequiredView(source, R.id.ll_top_name, "method 'switchHeaderVisibilty'");
    viewTopName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchHeaderVisibilty();
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    // The check fails fast on a repeated unbind. Clearing target first means any later call sees
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the activity stops referencing views of a layout that may be
    // torn down.
    target.frameLayout = null;
    target.layout_search = null;
    target.search_view = null;
    target.tv_search = null;
    target.button_attendance = null;
    target.tv_add_topic = null;
    target.ll_topic = null;
    target.tv_topic_label = null;
    target.tv_topic = null;
    target.tv_rating = null;
    target.tv_batch_name = null;
    target.tv_students_total = null;
    target.tv_students = null;
    target.iv_rating = null;
    target.ll_help_videos = null;
    target.ll_data = null;
    target.iv_down_icon = null;

    // The listeners are removed because each anonymous listener captures target. A view left with
    // its listener would keep the activity reachable.
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewButtonAttendance.setOnClickListener(null);
    viewButtonAttendance = null;
    viewAddTopic.setOnClickListener(null);
    viewAddTopic = null;
    viewTopic.setOnClickListener(null);
    viewTopic = null;
    viewTopName.setOnClickListener(null);
    viewTopName = null;
  }
}
