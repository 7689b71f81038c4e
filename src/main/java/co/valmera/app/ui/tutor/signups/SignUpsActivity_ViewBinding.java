/*
 * Connects a sign-ups activity's view fields to the views of an inflated layout, and later undoes
 * that. The constructor looks up each required view by id, checks its type and stores it in the
 * activity. It also wires the search row's click to the activity's search handler. unbind clears
 * those fields and that click listener, and works only once per binding.
 */
package co.valmera.app.ui.tutor.signups;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class SignUpsActivity_ViewBinding implements Unbinder {
    private SignUpsActivity target;

    /**
     * Kept only so that unbind can detach the click listener set on the search row.
     */
    private View searchLayoutView;

    public SignUpsActivity_ViewBinding(final SignUpsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field when the view is missing or has
        // another type, so a layout lacking any of these ids cannot be bound.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The list field is filled from the view with id rv_data, not an id matching the field
        // name.
        target.rv_sign_ups = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_sign_ups'", RecyclerView.class);
        target.tv_no_sign_ups = Utils.findRequiredViewAsType(source, R.id.tv_no_sign_ups, "field 'tv_no_sign_ups'", TextView.class);
        // The search row is fetched untyped first, so the same view can be cast into the field and
        // also given the click handler.
        view = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onSearchClicked'");
        target.layout_search = Utils.castView(view, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
        searchLayoutView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not run the search handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClicked();
            }
        });
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.ll_bottom_btn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'll_bottom_btn'", LinearLayout.class);
        target.btn_add_to_batch = Utils.findRequiredViewAsType(source, R.id.btn_add_to_batch, "field 'btn_add_to_batch'", Button.class);
        target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SignUpsActivity target = this.target;
        // target is nulled before the fields are cleared, so a second call finds null and throws
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rv_sign_ups = null;
        target.tv_no_sign_ups = null;
        target.layout_search = null;
        target.search_view = null;
        target.tv_search = null;
        target.tv_count = null;
        target.ll_bottom_btn = null;
        target.btn_add_to_batch = null;
        target.rlFilter = null;
        target.ivFilter = null;
        target.tvFilter = null;
        target.ll_help_videos = null;

        // Removing the listener stops the search row from holding a reference to the activity
        // after unbinding.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
    }
}
