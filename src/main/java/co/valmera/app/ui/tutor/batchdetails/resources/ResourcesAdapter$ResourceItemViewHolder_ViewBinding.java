/*
 * Connects a resource row's views to its ResourcesAdapter holder. The constructor looks up each
 * view by id in the row, stores it in the holder's field and attaches click listeners, and unbind
 * reverses all of that. The thumbnail and the card both call onPlayResourceVideoClicked, and the
 * options icon calls onResourceOptionsClicked, each through a debouncing listener that drops rapid
 * repeat clicks. The three clickable views are also kept here so their listeners can be removed
 * later. unbind may run only once.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class ResourcesAdapter$ResourceItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private ResourcesAdapter.ResourceItemViewHolder target;

    private View viewVideoThumbnail;

    private View viewVideoOptions;

    private View viewCardView;

    @UiThread
    public ResourcesAdapter$ResourceItemViewHolder_ViewBinding(
            final ResourcesAdapter.ResourceItemViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the description text when the id is missing
        // from the row, so a layout without any of these views fails at bind time rather than
        // leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_video_thumbnail, "field 'iv_video_thumbnail' and method 'onPlayResourceVideoClicked'");
        target.iv_video_thumbnail = Utils.castView(view, R.id.iv_video_thumbnail, "field 'iv_video_thumbnail'", ImageView.class);
        viewVideoThumbnail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayResourceVideoClicked();
            }
        });
        // Views without click handling are looked up and cast to the expected type in one step.
        target.tv_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tv_video_duration'", TextView.class);
        target.tv_inactive = Utils.findRequiredViewAsType(source, R.id.tv_inactive, "field 'tv_inactive'", TextView.class);
        target.tv_video_live = Utils.findRequiredViewAsType(source, R.id.tv_video_live, "field 'tv_video_live'", TextView.class);
        target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
        target.tv_video_by = Utils.findRequiredViewAsType(source, R.id.tv_video_by, "field 'tv_video_by'", TextView.class);
        target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
        target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_video_options, "field 'iv_video_options' and method 'onResourceOptionsClicked'");
        target.iv_video_options = Utils.castView(view, R.id.iv_video_options, "field 'iv_video_options'", ImageView.class);
        viewVideoOptions = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResourceOptionsClicked();
            }
        });
        target.ll_video_options = Utils.findRequiredViewAsType(source, R.id.ll_video_options, "field 'll_video_options'", LinearLayout.class);
        target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
        // The card has no holder field. It is looked up only to send its clicks to the same play
        // handler as the thumbnail.
        view = Utils.findRequiredView(source, R.id.card_view, "method 'onPlayResourceVideoClicked'");
        viewCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayResourceVideoClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResourcesAdapter.ResourceItemViewHolder target = this.target;
        // Clearing the target first makes any later unbind throw here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_video_thumbnail = null;
        target.tv_video_duration = null;
        target.tv_inactive = null;
        target.tv_video_live = null;
        target.tv_video_title = null;
        target.tv_video_by = null;
        target.iv_tag = null;
        target.tv_tags = null;
        target.iv_video_options = null;
        target.ll_video_options = null;
        target.common_layout_footer = null;

        // Listeners are removed so the row views stop holding references back to the holder.
        viewVideoThumbnail.setOnClickListener(null);
        viewVideoThumbnail = null;
        viewVideoOptions.setOnClickListener(null);
        viewVideoOptions = null;
        viewCardView.setOnClickListener(null);
        viewCardView = null;
    }
}
