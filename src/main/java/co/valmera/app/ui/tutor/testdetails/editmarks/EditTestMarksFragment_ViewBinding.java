/*
 * Connects the fragment's view fields to views found in the inflated layout, and routes three
 * click targets to fragment methods; unbind reverses all of it. A view that is missing or of the
 * wrong type fails at binding time through the required-view lookups. Each click goes through a
 * DebouncingOnClickListener, which drops rapid repeat taps. The clickable views are held in their
 * own fields so unbind can remove their listeners.
 */
package co.valmera.app.ui.tutor.testdetails.editmarks;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class EditTestMarksFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditTestMarksFragment target;

  private View viewUploadMarks;

  private View viewAddSection;

  private View viewEditMarks;

  /**
   * Every view field of the fragment is assigned here, in one pass over the source view, before
   * any click can reach the fragment.
   */
  public EditTestMarksFragment_ViewBinding(final EditTestMarksFragment target, View source) {
    this.target = target;

    View view;
    target.tv_test_name = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tv_test_name'", TextView.class);
    target.tv_assignee_name = Utils.findRequiredViewAsType(source, R.id.tv_assignee_name, "field 'tv_assignee_name'", TextView.class);
    target.tv_test_time = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tv_test_time'", TextView.class);
    target.tv_test_date = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tv_test_date'", TextView.class);
    target.ll_online_label = Utils.findRequiredViewAsType(source, R.id.ll_online_label, "field 'll_online_label'", LinearLayout.class);
    target.ll_offline_label = Utils.findRequiredViewAsType(source, R.id.ll_offline_label, "field 'll_offline_label'", LinearLayout.class);
    target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    target.et_total_marks = Utils.findRequiredViewAsType(source, R.id.et_total_marks, "field 'et_total_marks'", EditText.class);
    target.rv_students_marks = Utils.findRequiredViewAsType(source, R.id.rv_students_marks, "field 'rv_students_marks'", RecyclerView.class);
    // The upload button is both a field and a click target, so it is looked up once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.b_upload_marks, "field 'b_upload_marks' and method 'onEditMarksDoneClicked'");
    target.b_upload_marks = Utils.castView(view, R.id.b_upload_marks, "field 'b_upload_marks'", Button.class);
    viewUploadMarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditMarksDoneClicked();
      }
    });
    target.ll_student_list = Utils.findRequiredViewAsType(source, R.id.ll_student_list, "field 'll_student_list'", LinearLayout.class);
    target.tv_edit_max_marks = Utils.findRequiredViewAsType(source, R.id.tv_edit_max_marks, "field 'tv_edit_max_marks'", TextView.class);
    target.iv_edit_marks = Utils.findRequiredViewAsType(source, R.id.iv_edit_marks, "field 'iv_edit_marks'", ImageView.class);
    target.cb_enable_sections = Utils.findRequiredViewAsType(source, R.id.cb_enable_sections, "field 'cb_enable_sections'", CheckBox.class);
    target.tv_no_sections = Utils.findRequiredViewAsType(source, R.id.tv_no_sections, "field 'tv_no_sections'", TextView.class);
    target.ll_sections_enabled = Utils.findRequiredView(source, R.id.ll_sections_enabled, "field 'll_sections_enabled'");
    target.rv_sections = Utils.findRequiredViewAsType(source, R.id.rv_sections, "field 'rv_sections'", RecyclerView.class);
    // The add-section view is stored as a plain View, so no cast is needed before keeping it for
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_add_section, "field 'll_add_section' and method 'onAddSectionClicked'");
    target.ll_add_section = view;
    viewAddSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSectionClicked();
      }
    });
    target.layout_rv_students = Utils.findRequiredView(source, R.id.layout_rv_students, "field 'layout_rv_students'");
    target.layout_rv_sections = Utils.findRequiredView(source, R.id.layout_rv_sections, "field 'layout_rv_sections'");
    target.ll_sections_header = Utils.findRequiredView(source, R.id.ll_sections_header, "field 'll_sections_header'");
    // The edit-marks view has no fragment field; it is found only so its click can reach
    // onEditMarksOptionClicked and its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_edit_marks, "method 'onEditMarksOptionClicked'");
    viewEditMarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditMarksOptionClicked();
      }
    });
  }

  /**
   * Throws if called twice. Otherwise it clears every fragment view field so the fragment holds no
   * views once they are gone, and removes the three click listeners so those views stop
   * referencing the fragment.
   */
  @Override
  public void unbind() {
    EditTestMarksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_test_name = null;
    target.tv_assignee_name = null;
    target.tv_test_time = null;
    target.tv_test_date = null;
    target.ll_online_label = null;
    target.ll_offline_label = null;
    target.common_layout_footer = null;
    target.et_total_marks = null;
    target.rv_students_marks = null;
    target.b_upload_marks = null;
    target.ll_student_list = null;
    target.tv_edit_max_marks = null;
    target.iv_edit_marks = null;
    target.cb_enable_sections = null;
    target.tv_no_sections = null;
    target.ll_sections_enabled = null;
    target.rv_sections = null;
    target.ll_add_section = null;
    target.layout_rv_students = null;
    target.layout_rv_sections = null;
    target.ll_sections_header = null;

    viewUploadMarks.setOnClickListener(null);
    viewUploadMarks = null;
    viewAddSection.setOnClickListener(null);
    viewAddSection = null;
    viewEditMarks.setOnClickListener(null);
    viewEditMarks = null;
  }
}
