/*
 * Looks up the heading text view in a header row's inflated layout and stores it on the holder.
 * Unbind clears that field so the holder stops referencing the view.
 */
package co.valmera.app.ui.tutor.batchdetails.homework;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class HomeworkAdapter$HomeworkHeaderViewHolder_ViewBinding implements Unbinder {
  private HomeworkAdapter.HomeworkHeaderViewHolder target;

  public HomeworkAdapter$HomeworkHeaderViewHolder_ViewBinding(
      HomeworkAdapter.HomeworkHeaderViewHolder target, View source) {
    this.target = target;

    target.tv_heading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tv_heading'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkAdapter.HomeworkHeaderViewHolder target = this.target;
    // A second unbind call finds target already null and throws here, so unbind works only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_heading = null;
  }
}
