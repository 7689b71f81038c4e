/*
 * ButterKnife binding for EditStudentParentActivity. The constructor looks up the two text fields
 * and the delete row in the source view and stores them in the activity. It attaches a debouncing
 * click listener that calls deleteParent to the row, its text and its icon. unbind undoes this by
 * nulling the activity fields and detaching all three listeners.
 */
package co.valmera.app.ui.tutor.editstudentparent;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class EditStudentParentActivity_ViewBinding implements Unbinder {
  private EditStudentParentActivity target;

  /**
   * The clicked views are held only so unbind can remove their listeners.
   */
  private View llDeleteParentView;

  private View tvDeleteParentView;

  private View ivDeleteParentView;

  public EditStudentParentActivity_ViewBinding(final EditStudentParentActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when the layout lacks the id.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile_no = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'et_mobile_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_parent, "field 'll_delete_parent' and method 'deleteParent'");
    target.ll_delete_parent = Utils.castView(view, R.id.ll_delete_parent, "field 'll_delete_parent'", LinearLayout.class);
    llDeleteParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteParent();
      }
    });
    // The text and icon are looked up only to attach listeners, so no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_delete_parent, "method 'deleteParent'");
    tvDeleteParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteParent();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_parent, "method 'deleteParent'");
    ivDeleteParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteParent();
      }
    });
  }

  @Override
  public void unbind() {
    EditStudentParentActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_mobile_no = null;
    target.ll_delete_parent = null;

    llDeleteParentView.setOnClickListener(null);
    llDeleteParentView = null;
    tvDeleteParentView.setOnClickListener(null);
    tvDeleteParentView = null;
    ivDeleteParentView.setOnClickListener(null);
    ivDeleteParentView = null;
  }
}
