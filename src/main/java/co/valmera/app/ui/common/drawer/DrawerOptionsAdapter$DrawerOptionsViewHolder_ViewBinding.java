/*
 * Fills the icon, label, count text and badge container fields of a
 * DrawerOptionsAdapter.DrawerOptionsViewHolder from one drawer row, and nulls them on unbind.
 */
package co.valmera.app.ui.common.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class DrawerOptionsAdapter$DrawerOptionsViewHolder_ViewBinding implements Unbinder {
  private DrawerOptionsAdapter.DrawerOptionsViewHolder target;

  public DrawerOptionsAdapter$DrawerOptionsViewHolder_ViewBinding(
      DrawerOptionsAdapter.DrawerOptionsViewHolder target, View source) {
    this.target = target;

    target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // rl_badge is the container DrawerOptionsAdapter shows or hides for each row, while tv_count
    // holds the badge text.
    target.rl_badge = Utils.findRequiredViewAsType(source, R.id.rl_badge, "field 'rl_badge'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DrawerOptionsAdapter.DrawerOptionsViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_option = null;
    target.tv_option = null;
    target.tv_count = null;
    target.rl_badge = null;
  }
}
