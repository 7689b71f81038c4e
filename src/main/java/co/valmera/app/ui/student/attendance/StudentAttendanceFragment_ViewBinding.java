/*
 * Connects a StudentAttendanceFragment to its inflated layout: the constructor looks up each view
 * by id, stores it in the fragment's fields and wires the two date arrows to the fragment's click
 * handlers, and unbind later reverses all of it. The binding keeps its own reference to the
 * fragment and to the two arrow views, which is the only state unbind needs. Construction must
 * happen once the layout exists, and unbind at most once afterwards.
 */
package co.valmera.app.ui.student.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.mikephil.charting.charts.PieChart;

public class StudentAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private StudentAttendanceFragment target;

  /**
   * Kept so unbind can detach the left arrow's click listener, which nulling the fragment's field
   * alone would not remove from the view.
   */
  private View dateLeftArrowView;

  private View dateRightArrowView;

  public StudentAttendanceFragment_ViewBinding(final StudentAttendanceFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws at construction, with a message naming the field, if the id is
    // absent from the layout, so a layout change shows up at once rather than as a later null.
    target.rl_attendance_overview = Utils.findRequiredView(source, R.id.rl_attendance_overview, "field 'rl_attendance_overview'");
    target.tv_num_classes_attended = Utils.findRequiredViewAsType(source, R.id.tv_num_classes_attended, "field 'tv_num_classes_attended'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_left_arrow, "field 'date_left_arrow' and method 'onLeftDateClick'");
    target.date_left_arrow = Utils.castView(view, R.id.date_left_arrow, "field 'date_left_arrow'", ImageView.class);
    dateLeftArrowView = view;
    // The debouncing listener drops clicks that arrive while a previous click is still being
    // handled, so a quick double tap moves the date only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_right_arrow, "field 'date_right_arrow' and method 'onRightDateClick'");
    target.date_right_arrow = Utils.castView(view, R.id.date_right_arrow, "field 'date_right_arrow'", ImageView.class);
    dateRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightDateClick();
      }
    });
    target.tv_num_total_classes = Utils.findRequiredViewAsType(source, R.id.tv_num_total_classes, "field 'tv_num_total_classes'", TextView.class);
    target.ll_this_month = Utils.findRequiredViewAsType(source, R.id.ll_this_month, "field 'll_this_month'", TextView.class);
    target.tv_this_month_attendance_ratio = Utils.findRequiredViewAsType(source, R.id.tv_this_month_attendance_ratio, "field 'tv_this_month_attendance_ratio'", TextView.class);
    target.pc_attendance = Utils.findRequiredViewAsType(source, R.id.pc_attendance, "field 'pc_attendance'", PieChart.class);
    target.rv_attendance = Utils.findRequiredViewAsType(source, R.id.rv_attendance, "field 'rv_attendance'", RecyclerView.class);
    target.pb_this_month_attendance = Utils.findRequiredViewAsType(source, R.id.pb_this_month_attendance, "field 'pb_this_month_attendance'", ProgressBar.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.ll_attendance_data_present = Utils.findRequiredViewAsType(source, R.id.ll_attendance_data_present, "field 'll_attendance_data_present'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.cv_date_picker = Utils.findRequiredView(source, R.id.cv_date_picker, "field 'cv_date_picker'");
  }

  @Override
  public void unbind() {
    StudentAttendanceFragment target = this.target;
    // A second unbind fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_attendance_overview = null;
    target.tv_num_classes_attended = null;
    target.tv_date = null;
    target.date_left_arrow = null;
    target.date_right_arrow = null;
    target.tv_num_total_classes = null;
    target.ll_this_month = null;
    target.tv_this_month_attendance_ratio = null;
    target.pc_attendance = null;
    target.rv_attendance = null;
    target.pb_this_month_attendance = null;
    target.swipe_refresh_layout = null;
    target.ll_attendance_data_present = null;
    target.ll_no_data = null;
    target.cv_date_picker = null;

    // Listeners are removed as well as fields nulled, since the anonymous listeners hold the
    // fragment and would otherwise keep it reachable from the views.
    dateLeftArrowView.setOnClickListener(null);
    dateLeftArrowView = null;
    dateRightArrowView.setOnClickListener(null);
    dateRightArrowView = null;
  }
}
