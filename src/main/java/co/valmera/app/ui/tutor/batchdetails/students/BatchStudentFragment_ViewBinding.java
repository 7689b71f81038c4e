/*
 * Binds the student tab fragment's layout views to its fields and wires three click handlers to
 * its methods, then clears all of it in unbind. The constructor looks up each required view in the
 * inflated source, and unbind nulls the fragment fields and detaches the listeners.
 */
package co.valmera.app.ui.tutor.batchdetails.students;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

public class BatchStudentFragment_ViewBinding implements Unbinder {
  private BatchStudentFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewLayoutSearch;

  private View viewStudentsType;

  private View viewAddStudents;

  public BatchStudentFragment_ViewBinding(final BatchStudentFragment target, View source) {
    this.target = target;

    View view;
    // One view serves both as a bound field and as a click source, so it is looked up once and
    // used for both.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
    target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    viewLayoutSearch = view;
    // ButterKnife's debouncing listener drops a rapid second tap, so the handler does not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.ll_students_type = Utils.findRequiredViewAsType(source, R.id.ll_students_type, "field 'll_students_type'", LinearLayout.class);
    target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
    target.ll_add_student = Utils.findRequiredViewAsType(source, R.id.ll_add_student, "field 'll_add_student'", LinearLayout.class);
    // The students-type text view has no field on the fragment; it is looked up only to attach its
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_students_type, "method 'onStudentsTypeClicked'");
    viewStudentsType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentsTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_students, "method 'onAddStudentClicked'");
    viewAddStudents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddStudentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BatchStudentFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be released while the
    // fragment lives on.
    target.layout_search = null;
    target.search_view = null;
    target.tv_search = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.ll_students_type = null;
    target.ll_help_videos = null;
    target.ll_add_student = null;

    // Listeners are removed so that the views no longer reference this binding or the fragment.
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewStudentsType.setOnClickListener(null);
    viewStudentsType = null;
    viewAddStudents.setOnClickListener(null);
    viewAddStudents = null;
  }
}
