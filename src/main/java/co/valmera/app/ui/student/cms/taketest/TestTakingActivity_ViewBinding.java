/*
 * Connects a TestTakingActivity to the views in its layout. The constructor looks up each view by
 * id, casts it to its field's type and assigns it. It also attaches click listeners that forward
 * to the activity's section, previous, next and submit handlers. This binder keeps its own
 * references to the four clickable views so unbind can detach their listeners. unbind works once
 * after construction: it nulls the activity's view fields, then removes the listeners.
 */
package co.valmera.app.ui.student.cms.taketest;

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

public class TestTakingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and a null value marks the bindings as already cleared.
   */
  private TestTakingActivity target;

  /**
   * This field and the three below hold the clickable views. unbind can still reach them after it
   * has nulled the activity's fields.
   */
  private View llSectionView;

  private View llPrevView;

  private View llNextView;

  private View tvSubmitView;

  public TestTakingActivity_ViewBinding(final TestTakingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so every id here must exist in the
    // layout. The description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_timer = Utils.findRequiredView(source, R.id.ll_timer, "field 'll_timer'");
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_section, "field 'll_section' and method 'onSectionsClicked'");
    target.ll_section = view;
    llSectionView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // runs onSectionsClicked once. The other three buttons behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSectionsClicked();
      }
    });
    target.tv_section = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tv_section'", TextView.class);
    target.rv_questions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rv_questions'", RecyclerView.class);
    target.frame_ques_container = Utils.findRequiredViewAsType(source, R.id.frame_ques_container, "field 'frame_ques_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_prev, "field 'll_prev' and method 'onPrevClicked'");
    target.ll_prev = view;
    llPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevClicked();
      }
    });
    target.iv_prev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'iv_prev'", ImageView.class);
    target.tv_prev = Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tv_prev'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'onNextClicked'");
    target.ll_next = view;
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onSubmitClicked'");
    // The raw view is found first so the listener can be set on it. castView then checks that it
    // is a TextView before it is assigned to the field.
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestTakingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ll_timer = null;
    target.tv_timer = null;
    target.ll_section = null;
    target.tv_section = null;
    target.rv_questions = null;
    target.frame_ques_container = null;
    target.ll_prev = null;
    target.iv_prev = null;
    target.tv_prev = null;
    target.ll_next = null;
    target.tv_submit = null;

    llSectionView.setOnClickListener(null);
    llSectionView = null;
    llPrevView.setOnClickListener(null);
    llPrevView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
