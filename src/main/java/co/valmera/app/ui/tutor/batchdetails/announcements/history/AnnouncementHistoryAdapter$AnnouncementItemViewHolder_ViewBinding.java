/*
 * Connects the views of one item row to the fields of an AnnouncementItemViewHolder, and later
 * disconnects them. The constructor looks up each view by id inside source and assigns it to the
 * matching field. unbind nulls the same fields so the holder no longer references the view tree.
 * unbind can run only once: it clears target first, so a second call finds it null and throws.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AnnouncementHistoryAdapter$AnnouncementItemViewHolder_ViewBinding implements Unbinder {
    private AnnouncementHistoryAdapter.AnnouncementItemViewHolder target;

    public AnnouncementHistoryAdapter$AnnouncementItemViewHolder_ViewBinding(AnnouncementHistoryAdapter.AnnouncementItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // source or the view has another type.
        target.tv_announcement_text = Utils.findRequiredViewAsType(source, R.id.tv_announcement_text, "field 'tv_announcement_text'", TextView.class);
        target.tv_announcement_details = Utils.findRequiredViewAsType(source, R.id.tv_announcement_details, "field 'tv_announcement_details'", TextView.class);
        target.ll_attachment_status = Utils.findRequiredViewAsType(source, R.id.ll_attachment_status, "field 'll_attachment_status'", LinearLayout.class);
        target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    }

    @Override
    public void unbind() {
        AnnouncementHistoryAdapter.AnnouncementItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_announcement_text = null;
        target.tv_announcement_details = null;
        target.ll_attachment_status = null;
        target.common_layout_footer = null;
    }
}
