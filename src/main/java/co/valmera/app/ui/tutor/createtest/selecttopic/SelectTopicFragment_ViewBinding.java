/*
 * Connects a SelectTopicFragment's progress bar, tab layout and view pager fields to views under
 * the given root and sends clicks on the done button to onDoneClicked; unbind() undoes both.
 */
package co.valmera.app.ui.tutor.createtest.selecttopic;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.google.android.material.tabs.TabLayout;

public class SelectTopicFragment_ViewBinding implements Unbinder {
  private SelectTopicFragment target;

  private View doneView;

  public SelectTopicFragment_ViewBinding(final SelectTopicFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails here instead of
    // leaving a null field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.b_done, "method 'onDoneClicked'");
    doneView = view;
    // Debounced listener, so quick repeated taps do not each call onDoneClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectTopicFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tab_layout = null;
    target.view_pager = null;

    // The click listener refers to the target, so it is removed along with the fields.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
