/*
 * Connects the stats-mode row holder of StudentMarkAdapter to its layout. The constructor looks up
 * thirteen views by id and writes them into the holder's package-visible fields, which
 * bindStatsHolder then reads on every bind. unbind nulls the same fields so the holder no longer
 * points at the views. The holder must be bound before any of its fields are used, and it can be
 * unbound only once.
 */
package co.valmera.app.ui.tutor.testdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class StudentMarkAdapter$MarksStatsViewHolder_ViewBinding implements Unbinder {
  private StudentMarkAdapter.MarksStatsViewHolder target;

  /**
   * Every lookup is a required one: if the inflated layout lacks one of these ids, or the view has
   * a different class than the one named, construction fails for the whole row rather than leaving
   * a null field.
   */
  public StudentMarkAdapter$MarksStatsViewHolder_ViewBinding(StudentMarkAdapter.MarksStatsViewHolder target, View source) {
    this.target = target;
    target.iv_student_image = Utils.findRequiredViewAsType(source, R.id.iv_student_image, "field 'iv_student_image'", CircularImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_time_taken = Utils.findRequiredViewAsType(source, R.id.tv_time_taken, "field 'tv_time_taken'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_absent = Utils.findRequiredViewAsType(source, R.id.tv_absent, "field 'tv_absent'", TextView.class);
    target.ll_time_taken = Utils.findRequiredViewAsType(source, R.id.ll_time_taken, "field 'll_time_taken'", LinearLayout.class);
    target.ll_data_stats = Utils.findRequiredViewAsType(source, R.id.ll_data_stats, "field 'll_data_stats'", LinearLayout.class);
    // rl_grade is looked up as a LinearLayout despite its prefix, so the view with this id in the
    // layout must be a LinearLayout.
    target.rl_grade = Utils.findRequiredViewAsType(source, R.id.rl_grade, "field 'rl_grade'", LinearLayout.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.ll_test_rank = Utils.findRequiredViewAsType(source, R.id.ll_test_rank, "field 'll_test_rank'", LinearLayout.class);
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentMarkAdapter.MarksStatsViewHolder target = this.target;
    // Setting this.target to null before clearing the fields makes any later unbind call hit this
    // check and throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.iv_student_image = null;
    target.tv_student_name = null;
    target.tv_time_taken = null;
    target.tv_score = null;
    target.tv_grade = null;
    target.tv_absent = null;
    target.ll_time_taken = null;
    target.ll_data_stats = null;
    target.rl_grade = null;
    target.tv_details = null;
    target.ll_test_rank = null;
    target.iv_rank = null;
    target.tv_rank = null;
  }
}
