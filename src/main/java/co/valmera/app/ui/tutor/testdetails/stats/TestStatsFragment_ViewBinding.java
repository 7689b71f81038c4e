/*
 * Connects TestStatsFragment's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each id in source and fails if a
 * required view is absent or of the wrong type. The four clickable views get debouncing listeners
 * that forward to the fragment's handlers and are also kept in this class's own fields, so unbind
 * can still remove their listeners after the fragment's fields are cleared. unbind clears target
 * first, so a second call throws.
 */
package co.valmera.app.ui.tutor.testdetails.stats;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.mikephil.charting.charts.PieChart;

public class TestStatsFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind; a null value marks the bindings as already cleared.
   */
  private TestStatsFragment target;

  /**
   * Private copies of the clickable views, needed because unbind nulls the fragment's fields
   * before it removes the listeners.
   */
  private View editMarksView;

  private View leaderBoardView;

  private View studentsView;

  private View scoreView;

  /**
   * Each lookup throws, with the quoted description naming the field, when the id is missing from
   * source or the view has the wrong type, so a layout change that drops one of these ids fails at
   * bind time rather than later.
   */
  public TestStatsFragment_ViewBinding(final TestStatsFragment target, View source) {
    this.target = target;

    View view;
    target.tv_test_name = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tv_test_name'", TextView.class);
    target.tv_assignee_name = Utils.findRequiredViewAsType(source, R.id.tv_assignee_name, "field 'tv_assignee_name'", TextView.class);
    target.tv_test_time = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tv_test_time'", TextView.class);
    target.tv_test_date = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tv_test_date'", TextView.class);
    target.ll_online_label = Utils.findRequiredViewAsType(source, R.id.ll_online_label, "field 'll_online_label'", LinearLayout.class);
    target.ll_offline_label = Utils.findRequiredViewAsType(source, R.id.ll_offline_label, "field 'll_offline_label'", LinearLayout.class);
    target.ll_practice_label = Utils.findRequiredViewAsType(source, R.id.ll_practice_label, "field 'll_practice_label'", LinearLayout.class);
    target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    target.tv_no_stats = Utils.findRequiredViewAsType(source, R.id.tv_no_stats, "field 'tv_no_stats'", TextView.class);
    target.rv_students_marks = Utils.findRequiredViewAsType(source, R.id.rv_students_marks, "field 'rv_students_marks'", RecyclerView.class);
    target.chart_batch_test_stats = Utils.findRequiredViewAsType(source, R.id.chart_batch_test_stats, "field 'chart_batch_test_stats'", PieChart.class);
    target.tv_avg_grade = Utils.findRequiredViewAsType(source, R.id.tv_avg_grade, "field 'tv_avg_grade'", TextView.class);
    target.tv_total_marks = Utils.findRequiredViewAsType(source, R.id.tv_total_marks, "field 'tv_total_marks'", TextView.class);
    target.tv_avg_marks = Utils.findRequiredViewAsType(source, R.id.tv_avg_marks, "field 'tv_avg_marks'", TextView.class);
    target.tv_avg_time_taken_label = Utils.findRequiredViewAsType(source, R.id.tv_avg_time_taken_label, "field 'tv_avg_time_taken_label'", TextView.class);
    target.tv_avg_time_taken = Utils.findRequiredViewAsType(source, R.id.tv_avg_time_taken, "field 'tv_avg_time_taken'", TextView.class);
    target.tv_mins = Utils.findRequiredViewAsType(source, R.id.tv_mins, "field 'tv_mins'", TextView.class);
    target.tv_total_students = Utils.findRequiredViewAsType(source, R.id.tv_total_students, "field 'tv_total_students'", TextView.class);
    target.tv_appeared_students = Utils.findRequiredViewAsType(source, R.id.tv_appeared_students, "field 'tv_appeared_students'", TextView.class);
    // One lookup serves both the field, via castView, and the click listener, so the button and
    // its handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.b_edit_marks, "field 'b_edit_marks' and method 'onEditMarksClicked'");
    target.b_edit_marks = Utils.castView(view, R.id.b_edit_marks, "field 'b_edit_marks'", Button.class);
    editMarksView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // processed, so the handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditMarksClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_show_leaderBoard, "field 'b_show_leaderBoard' and method 'onViewLeaderClicked'");
    target.b_show_leaderBoard = Utils.castView(view, R.id.b_show_leaderBoard, "field 'b_show_leaderBoard'", Button.class);
    leaderBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewLeaderClicked();
      }
    });
    target.ll_stats = Utils.findRequiredViewAsType(source, R.id.ll_stats, "field 'll_stats'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.rl_online_data = Utils.findRequiredViewAsType(source, R.id.rl_online_data, "field 'rl_online_data'", RelativeLayout.class);
    // ll_students and ll_score are plain View fields, so they are assigned without a cast.
    view = Utils.findRequiredView(source, R.id.ll_students, "field 'll_students' and method 'onNamesSortClicked'");
    target.ll_students = view;
    studentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNamesSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_score, "field 'll_score' and method 'onMarksSortClicked'");
    target.ll_score = view;
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMarksSortClicked();
      }
    });
  }

  /**
   * Clears every view field so the fragment holds no views after its view is destroyed, then
   * removes the four click listeners so those views no longer reference the fragment.
   */
  @Override
  public void unbind() {
    TestStatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_test_name = null;
    target.tv_assignee_name = null;
    target.tv_test_time = null;
    target.tv_test_date = null;
    target.ll_online_label = null;
    target.ll_offline_label = null;
    target.ll_practice_label = null;
    target.common_layout_footer = null;
    target.tv_no_stats = null;
    target.rv_students_marks = null;
    target.chart_batch_test_stats = null;
    target.tv_avg_grade = null;
    target.tv_total_marks = null;
    target.tv_avg_marks = null;
    target.tv_avg_time_taken_label = null;
    target.tv_avg_time_taken = null;
    target.tv_mins = null;
    target.tv_total_students = null;
    target.tv_appeared_students = null;
    target.b_edit_marks = null;
    target.b_show_leaderBoard = null;
    target.ll_stats = null;
    target.llHeader = null;
    target.rl_online_data = null;
    target.ll_students = null;
    target.ll_score = null;

    // Uses the private copies because the fragment's fields for these views were cleared just
    // above.
    editMarksView.setOnClickListener(null);
    editMarksView = null;
    leaderBoardView.setOnClickListener(null);
    leaderBoardView = null;
    studentsView.setOnClickListener(null);
    studentsView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
  }
}
