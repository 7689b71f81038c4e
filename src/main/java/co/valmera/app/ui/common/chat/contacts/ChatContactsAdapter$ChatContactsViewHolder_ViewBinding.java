/*
 * Binds one contact row's views into a ChatContactsViewHolder. The constructor finds the avatar,
 * name, batch text and divider under source and fails if any of them is missing. unbind clears
 * those fields once and throws if it is called again.
 */
package co.valmera.app.ui.common.chat.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import butterknife.internal.Utils;

public class ChatContactsAdapter$ChatContactsViewHolder_ViewBinding implements Unbinder {
    private ChatContactsAdapter.ChatContactsViewHolder target;

    public ChatContactsAdapter$ChatContactsViewHolder_ViewBinding(ChatContactsAdapter.ChatContactsViewHolder target, View source) {
        this.target = target;

        target.imageViewUser = Utils.findRequiredViewAsType(source, R.id.imageViewUser, "field 'imageViewUser'", CircularImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_batches = Utils.findRequiredViewAsType(source, R.id.tv_batches, "field 'tv_batches'", TextView.class);
        // The divider is a plain View, so no cast type is given.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        ChatContactsAdapter.ChatContactsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call hits the exception above.
        this.target = null;

        target.imageViewUser = null;
        target.tv_name = null;
        target.tv_batches = null;
        target.view = null;
    }
}
