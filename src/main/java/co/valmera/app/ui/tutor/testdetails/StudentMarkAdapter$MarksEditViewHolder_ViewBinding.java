/*
 * Connects the edit-mode row holder of StudentMarkAdapter to its layout: the constructor looks up
 * five views by id and stores them in the holder's fields, and unbind clears them again.
 */
package co.valmera.app.ui.tutor.testdetails;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class StudentMarkAdapter$MarksEditViewHolder_ViewBinding implements Unbinder {
  private StudentMarkAdapter.MarksEditViewHolder target;

  /**
   * Each lookup fails straight away if the view for that id is missing or has a different type, so
   * the layout must contain all five ids.
   */
  public StudentMarkAdapter$MarksEditViewHolder_ViewBinding(StudentMarkAdapter.MarksEditViewHolder target, View source) {
    this.target = target;
    target.iv_student_image = Utils.findRequiredViewAsType(source, R.id.iv_student_image, "field 'iv_student_image'", CircularImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.et_student_marks = Utils.findRequiredViewAsType(source, R.id.et_student_marks, "field 'et_student_marks'", TextView.class);
    target.cb_present = Utils.findRequiredViewAsType(source, R.id.cb_present, "field 'cb_present'", CheckBox.class);
    target.rv_section_marks = Utils.findRequiredViewAsType(source, R.id.rv_section_marks, "field 'rv_section_marks'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentMarkAdapter.MarksEditViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_student_image = null;
    target.tv_student_name = null;
    target.et_student_marks = null;
    target.cb_present = null;
    target.rv_section_marks = null;
  }
}
