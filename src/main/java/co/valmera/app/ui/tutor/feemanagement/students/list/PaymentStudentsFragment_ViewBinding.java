/*
 * Connects PaymentStudentsFragment's layout to its fields through ButterKnife. The constructor
 * looks up each view by id, checks its type and assigns it to the matching field; it also routes
 * clicks on layout_search to onSearchClicked. unbind reverses this by setting every bound field to
 * null and removing the click listener. A binding can be cleared once: a second unbind throws.
 */
package co.valmera.app.ui.tutor.feemanagement.students.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class PaymentStudentsFragment_ViewBinding implements Unbinder {
  private PaymentStudentsFragment target;

  private View layoutSearchView;

  @UiThread
  public PaymentStudentsFragment_ViewBinding(PaymentStudentsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
    target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    // Kept so unbind can remove the click listener from this view.
    layoutSearchView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so onSearchClicked
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv_students = Utils.findRequiredViewAsType(source, R.id.rv_students, "field 'rv_students'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ll_no_students = Utils.findRequiredViewAsType(source, R.id.ll_no_students, "field 'll_no_students'", LinearLayout.class);
    target.ll_students_present = Utils.findRequiredViewAsType(source, R.id.ll_students_present, "field 'll_students_present'", LinearLayout.class);
    // The view with id tv_heading is stored in the fragment's tv_filter_label field.
    target.tv_filter_label = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tv_filter_label'", TextView.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentStudentsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.search_view = null;
    target.tv_search = null;
    target.rv_students = null;
    target.progressBar = null;
    target.ll_no_students = null;
    target.ll_students_present = null;
    target.tv_filter_label = null;
    target.ll_filter = null;
    target.iv_filter = null;

    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
  }
}
