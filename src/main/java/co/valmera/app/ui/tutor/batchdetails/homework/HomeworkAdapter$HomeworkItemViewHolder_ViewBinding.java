/*
 * Resolves a homework row's five text views and its footer view from the row layout into the
 * holder's fields. Unbind later nulls each of them again. The constructor has to run before
 * unbind, and unbind succeeds only once, because it clears target first and a repeated call
 * throws.
 */
package co.valmera.app.ui.tutor.batchdetails.homework;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class HomeworkAdapter$HomeworkItemViewHolder_ViewBinding implements Unbinder {
  private HomeworkAdapter.HomeworkItemViewHolder target;

  public HomeworkAdapter$HomeworkItemViewHolder_ViewBinding(
      HomeworkAdapter.HomeworkItemViewHolder target, View source) {
    this.target = target;

    target.tv_homework_name = Utils.findRequiredViewAsType(source, R.id.tv_homework_name, "field 'tv_homework_name'", TextView.class);
    target.tv_submissions = Utils.findRequiredViewAsType(source, R.id.tv_submissions, "field 'tv_submissions'", TextView.class);
    target.tv_assignee_name = Utils.findRequiredViewAsType(source, R.id.tv_assignee_name, "field 'tv_assignee_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_hw_status = Utils.findRequiredViewAsType(source, R.id.tv_hw_status, "field 'tv_hw_status'", TextView.class);
    // The footer goes into a field typed View with no cast, and the adapter only switches its
    // visibility.
    target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
  }

  @Override
  public void unbind() {
    HomeworkAdapter.HomeworkItemViewHolder target = this.target;
    // Clearing target first means a repeated unbind throws here instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_homework_name = null;
    target.tv_submissions = null;
    target.tv_assignee_name = null;
    target.tv_time = null;
    target.tv_hw_status = null;
    target.common_layout_footer = null;
  }
}
