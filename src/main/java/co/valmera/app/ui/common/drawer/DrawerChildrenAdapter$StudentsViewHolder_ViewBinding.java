/*
 * Fills the image and the two text fields of a DrawerChildrenAdapter.StudentsViewHolder from one
 * row view, and nulls them again on unbind.
 */
package co.valmera.app.ui.common.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class DrawerChildrenAdapter$StudentsViewHolder_ViewBinding implements Unbinder {
  private DrawerChildrenAdapter.StudentsViewHolder target;

  public DrawerChildrenAdapter$StudentsViewHolder_ViewBinding(
      DrawerChildrenAdapter.StudentsViewHolder target, View source) {
    this.target = target;

    // Each lookup requires its id under source, so the row layout must hold all three views or
    // binding the holder fails.
    target.iv_student_image = Utils.findRequiredViewAsType(source, R.id.iv_student_image, "field 'iv_student_image'", ImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_waiting_to_join = Utils.findRequiredViewAsType(source, R.id.tv_waiting_to_join, "field 'tv_waiting_to_join'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerChildrenAdapter.StudentsViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_student_image = null;
    target.tv_student_name = null;
    target.tv_waiting_to_join = null;
  }
}
