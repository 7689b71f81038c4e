/*
 * Connects a SelectSingleItemAdapterNew row holder to the views of its item layout and detaches
 * them again. The constructor looks up the name, selection marker and preview label as required
 * views, routes debounced clicks on the preview label to onPreviewClicked, and looks up the
 * assigned note and its container as optional views. unbind clears every field and the click
 * listener and may run only once.
 */
package co.valmera.app.ui.common.videostore.editCourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SelectSingleItemAdapterNew$SelectItemViewHolder_ViewBinding implements Unbinder {
    private SelectSingleItemAdapterNew.SelectItemViewHolder target;

    /**
     * Kept so unbind can remove the click listener set on the preview label.
     */
    private View previewView;

    public SelectSingleItemAdapterNew$SelectItemViewHolder_ViewBinding(final SelectSingleItemAdapterNew.SelectItemViewHolder target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.rl_selected = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'rl_selected'", RelativeLayout.class);
        // A required lookup throws when the layout lacks the id; the quoted text only names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'onPreviewClicked'");
        target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviewClicked();
            }
        });
        // Optional lookups leave the field null when the layout lacks the id, which is why the
        // adapter checks these two fields for null.
        target.tv_assign_flag = Utils.findOptionalViewAsType(source, R.id.tv_assign_flag, "field 'tv_assign_flag'", TextView.class);
        target.linearLayout = Utils.findOptionalViewAsType(source, R.id.ll_assignFlag, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectSingleItemAdapterNew.SelectItemViewHolder target = this.target;
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.rl_selected = null;
        target.tv_preview = null;
        target.tv_assign_flag = null;
        target.linearLayout = null;

        previewView.setOnClickListener(null);
        previewView = null;
    }
}
