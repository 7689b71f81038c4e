/*
 * Binds the image, name, number and chevron views of a co-owner row to the view holder's fields,
 * and clears them on unbind. Each lookup throws if the row layout lacks the id or the view has
 * another type.
 */
package co.valmera.app.ui.tutor.batchdetails.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class TutorCownersAdapter$CownersViewHolder_ViewBinding implements Unbinder {
    private TutorCownersAdapter.CownersViewHolder target;

    public TutorCownersAdapter$CownersViewHolder_ViewBinding(TutorCownersAdapter.CownersViewHolder target, View view) {
        this.target = target;
        target.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", CircularImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.iv_chevron_right = Utils.findRequiredViewAsType(view, R.id.iv_chevron_right, "field 'iv_chevron_right'", ImageView.class);
    }

    @Override
    public void unbind() {
        TutorCownersAdapter.CownersViewHolder target = this.target;
        // A second unbind finds target already null and throws, because the field is cleared
        // before the view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // No listeners are set here; the holder attaches its own in its constructor.
        target.iv_image = null;
        target.tv_name = null;
        target.tv_number = null;
        target.iv_chevron_right = null;
    }
}
