/*
 * Binds the heading TextView of a section row to NoticeHeaderViewHolder, and unbind nulls it
 * again, throwing if called a second time.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AnnouncementHistoryAdapter$NoticeHeaderViewHolder_ViewBinding implements Unbinder {
    private AnnouncementHistoryAdapter.NoticeHeaderViewHolder target;

    public AnnouncementHistoryAdapter$NoticeHeaderViewHolder_ViewBinding(AnnouncementHistoryAdapter.NoticeHeaderViewHolder target, View source) {
        this.target = target;

        target.tv_heading = Utils.findRequiredViewAsType(source, R.id.tv_heading, "field 'tv_heading'", TextView.class);
    }

    @Override
    public void unbind() {
        AnnouncementHistoryAdapter.NoticeHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes any later call fail at the null check above.
        this.target = null;

        target.tv_heading = null;
    }
}
