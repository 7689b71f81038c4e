/*
 * Binds the rv_list RecyclerView of a DrawerChildrenFragment from its root view and clears that
 * field on unbind, which throws if repeated.
 */
package co.valmera.app.ui.common.drawer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class DrawerChildrenFragment_ViewBinding implements Unbinder {
  private DrawerChildrenFragment target;

  public DrawerChildrenFragment_ViewBinding(DrawerChildrenFragment target, View source) {
    this.target = target;

    // The dialog layout must contain rv_list, or binding fails in onCreateView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawerChildrenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
