/*
 * Binds the fragment's views to its fields and wires its two click handlers with ButterKnife's
 * lookup helpers. The constructor finds each view by id and checks its type; a missing view or a
 * wrong type fails there, with the field name in the message. The students image and the done
 * button get debouncing listeners that call addStudentsToTest and onDoneClicked. unbind undoes all
 * of this and may be called only once.
 */
package co.valmera.app.ui.tutor.createtest.testtype;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class TestTypeFragment_ViewBinding implements Unbinder {
  private TestTypeFragment target;

  /**
   * Kept so unbind can remove its click listener after the fragment field is cleared.
   */
  private View studentsTestView;

  private View doneView;

  public TestTypeFragment_ViewBinding(final TestTypeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_test_name_label = Utils.findRequiredViewAsType(source, R.id.tv_test_name_label, "field 'tv_test_name_label'", TextView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tv_student_test_1 = Utils.findRequiredViewAsType(source, R.id.tv_student_test_1, "field 'tv_student_test_1'", TextView.class);
    target.tv_student_test_count = Utils.findRequiredViewAsType(source, R.id.tv_student_test_count, "field 'tv_student_test_count'", TextView.class);
    // Looked up untyped first because the same view serves as both a field and a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_students_test, "field 'iv_students_test' and method 'addStudentsToTest'");
    target.iv_students_test = Utils.castView(view, R.id.iv_students_test, "field 'iv_students_test'", ImageView.class);
    studentsTestView = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous one is still being
    // handled, so a quick double tap opens the student picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addStudentsToTest();
      }
    });
    target.onlineTest = Utils.findRequiredViewAsType(source, R.id.onlineTest, "field 'onlineTest'", RadioButton.class);
    target.practiceTest = Utils.findRequiredViewAsType(source, R.id.practiceTest, "field 'practiceTest'", RadioButton.class);
    target.classTest = Utils.findRequiredViewAsType(source, R.id.classTest, "field 'classTest'", RadioButton.class);
    target.llPracticeTestNew = Utils.findRequiredViewAsType(source, R.id.llPracticeTestNew, "field 'llPracticeTestNew'", LinearLayout.class);
    target.tvPracticeTestNew = Utils.findRequiredViewAsType(source, R.id.tvPracticeTestNew, "field 'tvPracticeTestNew'", TextView.class);
    target.newTagPracticeTest = Utils.findRequiredViewAsType(source, R.id.newTagPracticeTest, "field 'newTagPracticeTest'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The done button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onDoneClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call clears target.
   */
  @Override
  public void unbind() {
    TestTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_test_name_label = null;
    target.ll_name = null;
    target.et_name = null;
    target.progressBar = null;
    target.tv_student_test_1 = null;
    target.tv_student_test_count = null;
    target.iv_students_test = null;
    target.onlineTest = null;
    target.practiceTest = null;
    target.classTest = null;
    target.llPracticeTestNew = null;
    target.tvPracticeTestNew = null;
    target.newTagPracticeTest = null;
    target.frameLayout = null;

    // Removing the listeners drops their references to the fragment.
    studentsTestView.setOnClickListener(null);
    studentsTestView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
