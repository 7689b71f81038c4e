/*
 * Looks up a filter row's name label, checkbox and root layout in the inflated row and stores them
 * on the holder; unbind clears them again.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class FilterCheckboxAdapter$MainViewHolder_ViewBinding implements Unbinder {
  private FilterCheckboxAdapter.MainViewHolder target;

  public FilterCheckboxAdapter$MainViewHolder_ViewBinding(
      FilterCheckboxAdapter.MainViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type.
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterName'", TextView.class);
    target.filterCheckBox = Utils.findRequiredViewAsType(source, R.id.filter_checkbox, "field 'filterCheckBox'", CheckBox.class);
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterCheckboxAdapter.MainViewHolder target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterName = null;
    target.filterCheckBox = null;
    target.root_ll = null;
  }
}
