/*
 * Connects a timetable row holder to the views in its layout. The constructor looks up each
 * required view by id, stores it in the holder's fields, and wires the options icon to call
 * onOptionsClicked through a debouncing click listener. unbind reverses this by clearing the
 * holder's fields and the icon's listener, and it may run only once per binding.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class TimeTableAdapter$TimetableViewHolder_ViewBinding implements Unbinder {
  private TimeTableAdapter.TimetableViewHolder target;

  /**
   * Holds the options icon apart from the holder, so unbind can still remove its listener after it
   * clears the holder's fields.
   */
  private View view2131365478;

  public TimeTableAdapter$TimetableViewHolder_ViewBinding(final TimeTableAdapter.TimetableViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and its message
    // names the field.
    target.tv_batch_name = Utils.findRequiredViewAsType(source, R.id.tv_batch_name, "field 'tv_batch_name'", TextView.class);
    target.tv_detail1 = Utils.findRequiredViewAsType(source, R.id.tv_detail1, "field 'tv_detail1'", TextView.class);
    target.tv_faculty = Utils.findRequiredViewAsType(source, R.id.tv_faculty, "field 'tv_faculty'", TextView.class);
    target.tv_event_time = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tv_event_time'", TextView.class);
    target.tv_time_left_event = Utils.findRequiredViewAsType(source, R.id.tv_time_left_event, "field 'tv_time_left_event'", TextView.class);
    target.tv_event_type = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tv_event_type'", TextView.class);
    target.ll_delete = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete'");
    target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    view = Utils.findRequiredView(source, R.id.iv_options, "field 'iv_options' and method 'onOptionsClicked'");
    target.iv_options = view;
    view2131365478 = view;
    // The debouncing listener keeps rapid repeated taps from each triggering onOptionsClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimeTableAdapter.TimetableViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_batch_name = null;
    target.tv_detail1 = null;
    target.tv_faculty = null;
    target.tv_event_time = null;
    target.tv_time_left_event = null;
    target.tv_event_type = null;
    target.ll_delete = null;
    target.common_layout_footer = null;
    target.iv_options = null;

    view2131365478.setOnClickListener(null);
    view2131365478 = null;
  }
}
