/*
 * Binds the activity's two text fields and its add button to views found in a source tree, and
 * sends debounced button clicks to onAddStudentClicked. unbind clears the same fields and removes
 * the listener.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addmanually;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AddContactManuallyActivity_ViewBinding implements Unbinder {
  private AddContactManuallyActivity target;

  private View buttonAddView;

  public AddContactManuallyActivity_ViewBinding(final AddContactManuallyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // message names the field.
    target.et_student_name = Utils.findRequiredViewAsType(source, R.id.et_student_name, "field 'et_student_name'", EditText.class);
    target.et_student_mobile = Utils.findRequiredViewAsType(source, R.id.et_student_mobile, "field 'et_student_mobile'", EditText.class);
    // The button is looked up once as a plain View, so the same reference is used for the cast,
    // the listener and the later unbind.
    view = Utils.findRequiredView(source, R.id.button_add, "field 'button_add' and method 'onAddStudentClicked'");
    target.button_add = Utils.castView(view, R.id.button_add, "field 'button_add'", Button.class);
    buttonAddView = view;
    // DebouncingOnClickListener ignores extra clicks that come right after an accepted one, so one
    // rapid double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddStudentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddContactManuallyActivity target = this.target;
    // A second call to unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_student_name = null;
    target.et_student_mobile = null;
    target.button_add = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // activity through the click handler.
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
  }
}
