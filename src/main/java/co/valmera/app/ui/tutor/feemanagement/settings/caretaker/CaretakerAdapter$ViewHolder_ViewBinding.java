/*
 * Binds the three views of a caretaker list row (photo, name and number) into a
 * CaretakerAdapter.ViewHolder by looking each one up by id, and unbind sets those fields back to
 * null.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class CaretakerAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Kept only so that unbind can clear the same holder's fields. It is set to null once unbound.
   */
  private CaretakerAdapter.ViewHolder target;
  
  public CaretakerAdapter$ViewHolder_ViewBinding(CaretakerAdapter.ViewHolder paramViewHolder, View paramView)
  {
    target = paramViewHolder;
    paramViewHolder.iv_image = Utils.findRequiredViewAsType(paramView, R.id.iv_image, "field 'iv_image'", CircularImageView.class);
    paramViewHolder.tv_name = Utils.findRequiredViewAsType(paramView, R.id.tv_name, "field 'tv_name'", TextView.class);
    paramViewHolder.tv_number = Utils.findRequiredViewAsType(paramView, R.id.tv_number, "field 'tv_number'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    CaretakerAdapter.ViewHolder localViewHolder = target;
    // A second unbind finds target already null and throws, so each binding can be cleared at most
    // once.
    if (localViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    localViewHolder.iv_image = null;
    localViewHolder.tv_name = null;
    localViewHolder.tv_number = null;
  }
}
