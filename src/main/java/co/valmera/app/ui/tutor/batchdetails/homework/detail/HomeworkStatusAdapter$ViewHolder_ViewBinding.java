/*
 * Binds the seven views of one row in the homework status list to a
 * HomeworkStatusAdapter.ViewHolder by id, and throws at construction if any id is missing or has
 * the wrong type. No click listeners are set here, so unbind only nulls fields. unbind may run
 * once; a second call throws because target is cleared first.
 */
package co.valmera.app.ui.tutor.batchdetails.homework.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class HomeworkStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkStatusAdapter.ViewHolder target;

  public HomeworkStatusAdapter$ViewHolder_ViewBinding(HomeworkStatusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // iv_dp must be a CircularImageView from the shapeimageview library, so the row layout has to
    // use that class for this id.
    target.iv_dp = Utils.findRequiredViewAsType(source, R.id.iv_dp, "field 'iv_dp'", CircularImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_attachment_count = Utils.findRequiredViewAsType(source, R.id.tv_attachment_count, "field 'tv_attachment_count'", TextView.class);
    target.tv_hw_status = Utils.findRequiredViewAsType(source, R.id.tv_hw_status, "field 'tv_hw_status'", TextView.class);
    target.tv_late = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tv_late'", TextView.class);
    target.cb_hw_status = Utils.findRequiredViewAsType(source, R.id.cb_hw_status, "field 'cb_hw_status'", CheckBox.class);
    target.rl_student_card = Utils.findRequiredViewAsType(source, R.id.rl_student_card, "field 'rl_student_card'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable for the nulling that follows once this.target is
    // cleared.
    HomeworkStatusAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_dp = null;
    target.tv_student_name = null;
    target.tv_attachment_count = null;
    target.tv_hw_status = null;
    target.tv_late = null;
    target.cb_hw_status = null;
    target.rl_student_card = null;
  }
}
