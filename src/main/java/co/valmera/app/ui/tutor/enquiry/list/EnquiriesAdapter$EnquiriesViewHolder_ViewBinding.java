/*
 * Binds the views of one enquiry list row to an EnquiriesViewHolder. The constructor finds each
 * required view by id under the row root and assigns it to the holder's fields. Four of those
 * views are wired to debounced click listeners that call the holder's click methods. The four
 * views are also kept here so unbind can null the holder's fields and then detach their listeners.
 * The constructor must run on the UI thread, and a second unbind throws IllegalStateException.
 */
package co.valmera.app.ui.tutor.enquiry.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class EnquiriesAdapter$EnquiriesViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    private EnquiriesAdapter.EnquiriesViewHolder target;
    /**
     * References to the four clickable views, kept only so unbind can remove their listeners.
     */
    private View viewLlItem;
    private View viewTvFollowupStatusUpdate;
    private View viewTvViewBatches;
    private View viewRlSelected;

    @UiThread
    public EnquiriesAdapter$EnquiriesViewHolder_ViewBinding(final EnquiriesAdapter.EnquiriesViewHolder target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_enquiry_status = Utils.findRequiredViewAsType(source, R.id.tv_enquiry_status, "field 'tv_enquiry_status'", TextView.class);
        target.civ_enquiry_status = Utils.findRequiredViewAsType(source, R.id.civ_enquiry_status, "field 'civ_enquiry_status'", CircularImageView.class);
        target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
        // Looked up as a plain View so one instance is cast into the field and also given the
        // listener that calls onUpdateFollowupStatusClicked.
        view = Utils.findRequiredView(source, R.id.tv_followup_status_update, "field 'tv_followup_status_update' and method 'onUpdateFollowupStatusClicked'");
        target.tv_followup_status_update = Utils.castView(view, R.id.tv_followup_status_update, "field 'tv_followup_status_update'", TextView.class);
        viewTvFollowupStatusUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateFollowupStatusClicked();
            }
        });
        target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
        target.tv_followup_type = Utils.findRequiredViewAsType(source, R.id.tv_followup_type, "field 'tv_followup_type'", TextView.class);
        // The two dividers and the footer are bound as plain Views because the adapter only
        // changes their visibility.
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
        view = Utils.findRequiredView(source, R.id.tv_view_batches, "field 'tv_view_batches' and method 'onViewBatchesClicked'");
        target.tv_view_batches = Utils.castView(view, R.id.tv_view_batches, "field 'tv_view_batches'", TextView.class);
        viewTvViewBatches = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewBatchesClicked();
            }
        });
        // The selection area both fills rl_selected and toggles the row's selection through
        // onSelectionClicked.
        view = Utils.findRequiredView(source, R.id.rl_selected, "field 'rl_selected' and method 'onSelectionClicked'");
        target.rl_selected = Utils.castView(view, R.id.rl_selected, "field 'rl_selected'", RelativeLayout.class);
        viewRlSelected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectionClicked();
            }
        });
        // The field and id names differ here: ivSelected is read from id iv_selected.
        target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
        target.v_enquiry_divider = Utils.findRequiredView(source, R.id.v_enquiry_divider, "field 'v_enquiry_divider'");
        // The row container is bound only for its click, which goes to onEnquiryClicked; the
        // holder has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_item, "method 'onEnquiryClicked'");
        viewLlItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnquiryClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is taken into a local and the field is cleared first, so any later call
        // throws.
        EnquiriesAdapter.EnquiriesViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_enquiry_status = null;
        target.civ_enquiry_status = null;
        target.tv_subject = null;
        target.tv_followup_status_update = null;
        target.tv_date_time = null;
        target.tv_followup_type = null;
        target.view_divider = null;
        target.common_layout_footer = null;
        target.tv_view_batches = null;
        target.rl_selected = null;
        target.ivSelected = null;
        target.v_enquiry_divider = null;

        // Listeners are detached because each one captured the holder, which would otherwise stay
        // reachable from its view.
        viewTvFollowupStatusUpdate.setOnClickListener(null);
        viewTvFollowupStatusUpdate = null;
        viewTvViewBatches.setOnClickListener(null);
        viewTvViewBatches = null;
        viewRlSelected.setOnClickListener(null);
        viewRlSelected = null;
        viewLlItem.setOnClickListener(null);
        viewLlItem = null;
    }
}
