/*
 * Looks up a tutor row's three child views by id when constructed, assigns them to the
 * ViewHolder's fields, and clears those fields on unbind. findRequiredViewAsType fails if an id is
 * missing or its view is not of the expected class, and the quoted string names the field in that
 * failure.
 */
package co.valmera.app.ui.tutor.feemanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class CaretakerTutorsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CaretakerTutorsAdapter.ViewHolder target;

  public CaretakerTutorsAdapter$ViewHolder_ViewBinding(CaretakerTutorsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_dp = Utils.findRequiredViewAsType(source, R.id.iv_dp, "field 'iv_dp'", CircularImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CaretakerTutorsAdapter.ViewHolder target = this.target;
    // unbind may run only once. Because target is cleared here, a second call throws instead of
    // reaching the field assignments again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_dp = null;
    target.tv_name = null;
    target.iv_selected = null;
  }
}
