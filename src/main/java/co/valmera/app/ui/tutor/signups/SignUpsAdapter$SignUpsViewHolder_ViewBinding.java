/*
 * Connects the views of one sign-ups list row to the fields of its view holder, and clears them
 * again on unbind. Each field is looked up by id in the row view. The badge and the selection
 * container are taken as plain views with no type check; the other views must match their declared
 * types.
 */
package co.valmera.app.ui.tutor.signups;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class SignUpsAdapter$SignUpsViewHolder_ViewBinding implements Unbinder {
    private SignUpsAdapter.SignUpsViewHolder viewHolder;

    public SignUpsAdapter$SignUpsViewHolder_ViewBinding(SignUpsAdapter.SignUpsViewHolder target, View source) {
        this.viewHolder = target;

        // A missing id, or a view of another type, fails here with an exception naming the quoted
        // field.
        target.imageViewUser = Utils.findRequiredViewAsType(source, R.id.imageViewUser, "field 'imageViewUser'", CircularImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.iv_dots = Utils.findRequiredViewAsType(source, R.id.iv_dots, "field 'iv_dots'", ImageView.class);
        target.rl_badge = Utils.findRequiredView(source, R.id.rl_badge, "field 'rl_badge'");
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ll_select = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select'");
        target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SignUpsAdapter.SignUpsViewHolder target = this.viewHolder;
        // The holder reference is dropped first, so unbinding twice throws instead of clearing a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.viewHolder = null;

        target.imageViewUser = null;
        target.tv_name = null;
        target.tv_number = null;
        target.iv_dots = null;
        target.rl_badge = null;
        target.tv_date = null;
        target.ll_select = null;
        target.cb_select = null;
    }
}
