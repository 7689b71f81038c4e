/*
 * Connects the four view fields of a StudyMaterialAdapter.ViewHolder to views in its item view by
 * id, and nulls them in unbind. The constructor must succeed before unbind is called, and unbind
 * works only once per instance.
 */
package co.valmera.app.ui.common.freeresources.studymaterial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class StudyMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyMaterialAdapter.ViewHolder target;

  public StudyMaterialAdapter$ViewHolder_ViewBinding(StudyMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_folder_name = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tv_folder_name'", TextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.tv_folder_owner = Utils.findRequiredViewAsType(source, R.id.tv_folder_owner, "field 'tv_folder_owner'", TextView.class);
    target.iv_options = Utils.findRequiredViewAsType(source, R.id.iv_options, "field 'iv_options'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudyMaterialAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag. Null means unbind already ran, so a repeat call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_folder_name = null;
    target.tv_tags = null;
    target.tv_folder_owner = null;
    target.iv_options = null;
  }
}
