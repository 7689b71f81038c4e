/*
 * Extends the item row binding with the accept and reject icons of the selection row. The parent
 * constructor binds the shared fields first, and then this constructor adds the two icons. unbind
 * clears its own icons before delegating to the parent. Its own null check makes a repeated call
 * throw before the parent is reached.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AnnouncementHistoryAdapter$AnnouncementSelectionItemViewHolder_ViewBinding extends AnnouncementHistoryAdapter$AnnouncementItemViewHolder_ViewBinding {
    /**
     * Kept separately because the parent's target field is private and typed as the base holder.
     */
    private AnnouncementHistoryAdapter.AnnouncementSelectionItemViewHolder selectionTarget;

    public AnnouncementHistoryAdapter$AnnouncementSelectionItemViewHolder_ViewBinding(AnnouncementHistoryAdapter.AnnouncementSelectionItemViewHolder target, View source) {
        super(target, source);
        selectionTarget = target;
        target.iv_reject = Utils.findRequiredViewAsType(source, R.id.iv_reject, "field 'iv_reject'", ImageView.class);
        target.iv_accept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'iv_accept'", ImageView.class);
    }

    @Override
    public void unbind() {
        AnnouncementHistoryAdapter.AnnouncementSelectionItemViewHolder target = this.selectionTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.selectionTarget = null;

        target.iv_reject = null;
        target.iv_accept = null;

        super.unbind();
    }
}
