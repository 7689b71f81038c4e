/*
 * Assigns SignUpTypeActivity's six view fields and wires five click handlers to views found by id
 * in a source view. Each clickable view gets a DebouncingOnClickListener that forwards to the
 * matching activity method, and its reference is kept so unbind can remove the listener. The back
 * and next views have no field in the activity; they are looked up only to attach listeners. Utils
 * fails if a required id is missing or a view has the wrong type.
 */
package co.valmera.app.ui.common.signupType;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SignUpTypeActivity_ViewBinding implements Unbinder {
  private SignUpTypeActivity target;

  private View studentView;

  private View parentView;

  private View tutorView;

  private View backView;

  private View nextView;

  public SignUpTypeActivity_ViewBinding(final SignUpTypeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports what needed
    // this view.
    view = Utils.findRequiredView(source, R.id.rl_student, "field 'rl_student' and method 'onStudentClicked'");
    target.rl_student = Utils.castView(view, R.id.rl_student, "field 'rl_student'", RelativeLayout.class);
    studentView = view;
    // Debouncing drops rapid repeat clicks, so a quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parent, "field 'rl_parent' and method 'onParentClicked'");
    target.rl_parent = Utils.castView(view, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tutor, "field 'rl_tutor' and method 'onTutorClicked'");
    target.rl_tutor = Utils.castView(view, R.id.rl_tutor, "field 'rl_tutor'", RelativeLayout.class);
    tutorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorClicked();
      }
    });
    target.iv_student = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'iv_student'", ImageView.class);
    target.iv_parent = Utils.findRequiredViewAsType(source, R.id.iv_parent, "field 'iv_parent'", ImageView.class);
    target.iv_tutor = Utils.findRequiredViewAsType(source, R.id.iv_tutor, "field 'iv_tutor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_next, "method 'onNextClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpTypeActivity target = this.target;
    // Unbinding twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_student = null;
    target.rl_parent = null;
    target.rl_tutor = null;
    target.iv_student = null;
    target.iv_parent = null;
    target.iv_tutor = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    studentView.setOnClickListener(null);
    studentView = null;
    parentView.setOnClickListener(null);
    parentView = null;
    tutorView.setOnClickListener(null);
    tutorView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
