/*
 * Binds the test report layout's views to fields of a TestReportActivity and wires the
 * check-solutions button to the activity's click handler. The constructor looks up each required
 * view by id inside the given root view and assigns it. unbind reverses that by nulling every
 * field and removing the listener. Each binding can be unbound once; a second call throws.
 */
package co.valmera.app.ui.student.cms.report;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class TestReportActivity_ViewBinding implements Unbinder {
  private TestReportActivity activity;

  /**
   * Kept so unbind can detach the click listener, since the activity has no field for this button.
   */
  private View checkSolutionsView;

  public TestReportActivity_ViewBinding(final TestReportActivity activity, View view) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.tv_time_taken = Utils.findRequiredViewAsType(view, R.id.tv_time_taken, "field 'tv_time_taken'", TextView.class);
    activity.tv_score = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'tv_score'", TextView.class);
    activity.tv_correct_answers = Utils.findRequiredViewAsType(view, R.id.tv_correct_answers, "field 'tv_correct_answers'", TextView.class);
    activity.tv_incorrect_answers = Utils.findRequiredViewAsType(view, R.id.tv_incorrect_answers, "field 'tv_incorrect_answers'", TextView.class);
    activity.tv_unanswered_answers = Utils.findRequiredViewAsType(view, R.id.tv_unanswered_answers, "field 'tv_unanswered_answers'", TextView.class);
    // Found as a plain View with no type check, unlike the text views above.
    activity.ll_check_solutions = Utils.findRequiredView(view, R.id.ll_check_solutions, "field 'll_check_solutions'");
    // The root parameter is reused to hold the button, so every lookup that needs the root must
    // come before this line.
    view = Utils.findRequiredView(view, R.id.btn_check_solutions, "method 'onCheckSolutionsClicked'");
    checkSolutionsView = view;
    // The debouncing listener filters out rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onCheckSolutionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestReportActivity activity = this.activity;
    // A null activity means unbind has already run on this binding.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that any later call sees null and throws instead of touching the activity
    // again.
    this.activity = null;

    activity.toolbar = null;
    activity.tv_time_taken = null;
    activity.tv_score = null;
    activity.tv_correct_answers = null;
    activity.tv_incorrect_answers = null;
    activity.tv_unanswered_answers = null;
    activity.ll_check_solutions = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    checkSolutionsView.setOnClickListener(null);
    checkSolutionsView = null;
  }
}
