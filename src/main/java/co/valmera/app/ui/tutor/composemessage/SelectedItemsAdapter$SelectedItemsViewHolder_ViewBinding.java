/*
 * Binds the selected-item chip's remove icon and name label into the view holder and sends
 * remove-icon taps to onRemoveItemClicked through a debounced listener. The lookups throw when an
 * id is missing or has another type. unbind clears both fields and the listener and may run only
 * once, because a second call throws.
 */
package co.valmera.app.ui.tutor.composemessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SelectedItemsAdapter$SelectedItemsViewHolder_ViewBinding implements Unbinder {
  private SelectedItemsAdapter.SelectedItemsViewHolder target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View removeView;

  public SelectedItemsAdapter$SelectedItemsViewHolder_ViewBinding(
      final SelectedItemsAdapter.SelectedItemsViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'onRemoveItemClicked'");
    target.iv_remove = Utils.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveItemClicked();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedItemsAdapter.SelectedItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_remove = null;
    target.tv_name = null;

    removeView.setOnClickListener(null);
    removeView = null;
  }
}
