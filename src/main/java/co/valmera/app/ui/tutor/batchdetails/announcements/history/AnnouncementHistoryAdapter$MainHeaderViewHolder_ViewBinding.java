/*
 * Binds the add-notice button of the main header row and routes its clicks to the holder's
 * onAddNoticeClicked. The constructor finds the view once, casts it to Button for the field, and
 * attaches a debouncing click listener to that same view. unbind clears the field, removes that
 * listener and throws on a second call.
 */
package co.valmera.app.ui.tutor.batchdetails.announcements.history;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class AnnouncementHistoryAdapter$MainHeaderViewHolder_ViewBinding implements Unbinder {
    private AnnouncementHistoryAdapter.MainHeaderViewHolder target;

    /**
     * Remembered so that unbind can detach the click listener from the exact view it was set on.
     */
    private View clickedView;

    public AnnouncementHistoryAdapter$MainHeaderViewHolder_ViewBinding(AnnouncementHistoryAdapter.MainHeaderViewHolder target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.button_add_notice, "field 'button_add_notice' and method 'onAddNoticeClicked'");
        target.button_add_notice = Utils.castView(view, R.id.button_add_notice, "field 'button_add_notice'", Button.class);
        clickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddNoticeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AnnouncementHistoryAdapter.MainHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button_add_notice = null;

        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
