/*
 * Binds the solutions layout's views to fields of a SolutionsActivity and hooks the previous and
 * next controls to the activity's navigation handlers. The constructor finds each required view by
 * id in the given root. It stores the two clickable containers both on the activity and in this
 * binding. unbind clears every field, then detaches both listeners, and throws if called a second
 * time.
 */
package co.valmera.app.ui.student.cms.solutions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SolutionsActivity_ViewBinding implements Unbinder {
  private SolutionsActivity activity;

  /**
   * Kept here as well as on the activity so unbind can still reach the clickable views after the
   * activity's fields are nulled.
   */
  private View prevView;
  private View nextView;

  public SolutionsActivity_ViewBinding(final SolutionsActivity activity, View view) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.rv_questions = Utils.findRequiredViewAsType(view, R.id.rv_questions, "field 'rv_questions'", RecyclerView.class);
    activity.frame_ques_container = Utils.findRequiredViewAsType(view, R.id.frame_ques_container, "field 'frame_ques_container'", FrameLayout.class);
    // The container is found as a plain View, so any widget with this id is accepted.
    View prev = Utils.findRequiredView(view, R.id.ll_prev, "field 'll_prev' and method 'onPrevClicked'");
    // One lookup serves three roles: the activity field, the binding's own copy and the click
    // source.
    activity.ll_prev = prev;
    prevView = prev;
    // Taps go through a debouncing listener before reaching onPrevClicked.
    prev.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onPrevClicked();
      }
    });
    activity.iv_prev = Utils.findRequiredViewAsType(view, R.id.iv_prev, "field 'iv_prev'", ImageView.class);
    activity.tv_prev = Utils.findRequiredViewAsType(view, R.id.tv_prev, "field 'tv_prev'", TextView.class);
    // Same pattern as the previous control, with the lookup shared by the activity field, the
    // binding copy and onNextClicked.
    View next = Utils.findRequiredView(view, R.id.ll_next, "field 'll_next' and method 'onNextClicked'");
    activity.ll_next = next;
    nextView = next;
    next.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onNextClicked();
      }
    });
    activity.iv_next = Utils.findRequiredViewAsType(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    activity.tv_next = Utils.findRequiredViewAsType(view, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  public void unbind() {
    SolutionsActivity activity = this.activity;
    // A second call finds activity null and throws rather than clearing the fields twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later call is rejected.
    this.activity = null;

    activity.toolbar = null;
    activity.rv_questions = null;
    activity.frame_ques_container = null;
    activity.ll_prev = null;
    activity.iv_prev = null;
    activity.tv_prev = null;
    activity.ll_next = null;
    activity.iv_next = null;
    activity.tv_next = null;

    // ll_prev and ll_next were nulled on the activity above, so the binding's own copies are used
    // to remove the listeners.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
