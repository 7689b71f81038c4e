/*
 * Binds the settings screen's views by id onto the activity's fields and makes a tap on the
 * add-caretaker text call addCaretaker. unbind clears all of this again. The activity binds before
 * any list rows exist, so the lookups for iv_image, tv_name and tv_number cannot land on a
 * caretaker row, even though the row layout uses the same ids.
 */
package co.valmera.app.ui.tutor.feemanagement.settings.caretaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class CaretakerSettingsActivity_ViewBinding
  implements Unbinder
{
  private CaretakerSettingsActivity target;
  /**
   * Kept apart from tv_add_caretaker so that unbind can still remove the click listener after that
   * activity field has been set to null.
   */
  private View addCaretakerClickView;
  
  public CaretakerSettingsActivity_ViewBinding(CaretakerSettingsActivity paramCaretakerSettingsActivity, View paramView)
  {
    target = paramCaretakerSettingsActivity;
    paramCaretakerSettingsActivity.toolbar = Utils.findRequiredViewAsType(paramView, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    paramCaretakerSettingsActivity.iv_image_owner = Utils.findRequiredViewAsType(paramView, R.id.iv_image, "field 'iv_image_owner'", CircularImageView.class);
    paramCaretakerSettingsActivity.tv_name_owner = Utils.findRequiredViewAsType(paramView, R.id.tv_name, "field 'tv_name_owner'", TextView.class);
    paramCaretakerSettingsActivity.tv_number_owner = Utils.findRequiredViewAsType(paramView, R.id.tv_number, "field 'tv_number_owner'", TextView.class);
    paramCaretakerSettingsActivity.iv_chevron_right = Utils.findRequiredViewAsType(paramView, R.id.iv_chevron_right, "field 'iv_chevron_right'", ImageView.class);
    paramCaretakerSettingsActivity.tv_caretakers = Utils.findRequiredViewAsType(paramView, R.id.tv_caretakers, "field 'tv_caretakers'", TextView.class);
    paramCaretakerSettingsActivity.rv_caretakers = Utils.findRequiredViewAsType(paramView, R.id.rv_caretakers, "field 'rv_caretakers'", RecyclerView.class);
    // Found as a plain View first, so one lookup serves both the field cast and the click
    // listener. The description names both uses for the error raised when the id is missing.
    View addCaretakerView = Utils.findRequiredView(paramView, R.id.tv_add_caretaker, "field 'tv_add_caretaker' and method 'addCaretaker'");
    paramCaretakerSettingsActivity.tv_add_caretaker = Utils.castView(addCaretakerView, R.id.tv_add_caretaker, "field 'tv_add_caretaker'", TextView.class);
    addCaretakerClickView = addCaretakerView;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a double tap opens one bottom sheet rather than two.
    addCaretakerView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramCaretakerSettingsActivity.addCaretaker();
      }
    });
  }
  
  @Override
  public void unbind()
  {
    CaretakerSettingsActivity localCaretakerSettingsActivity = target;
    // A second unbind throws, since target is already null.
    if (localCaretakerSettingsActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    localCaretakerSettingsActivity.toolbar = null;
    localCaretakerSettingsActivity.iv_image_owner = null;
    localCaretakerSettingsActivity.tv_name_owner = null;
    localCaretakerSettingsActivity.tv_number_owner = null;
    localCaretakerSettingsActivity.iv_chevron_right = null;
    localCaretakerSettingsActivity.tv_caretakers = null;
    localCaretakerSettingsActivity.rv_caretakers = null;
    localCaretakerSettingsActivity.tv_add_caretaker = null;
    // The listener holds the activity, so removing it lets the view drop that reference along with
    // this binding.
    addCaretakerClickView.setOnClickListener(null);
    addCaretakerClickView = null;
  }
}
