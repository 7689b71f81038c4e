/*
 * Connects the views of one item_resources row to the fields of VideoResourceAdapter.ViewHolder
 * with ButterKnife and wires three clicks. The thumbnail and the card both call
 * onPlayResourceVideoClicked, and the options icon calls onResourceOptionsClicked. Each clickable
 * view is also kept in its own field, so unbind can remove its listener after the holder's fields
 * are cleared.
 */
package co.valmera.app.ui.tutor.batchdetails.resources;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class VideoResourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as released.
   */
  private VideoResourceAdapter.ViewHolder target;

  private View videoThumbnailView;

  private View videoOptionsView;

  private View cardView;

  public VideoResourceAdapter$ViewHolder_ViewBinding(final VideoResourceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The thumbnail is both a typed field and a click target, so it is found as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_video_thumbnail, "field 'iv_video_thumbnail' and method 'onPlayResourceVideoClicked'");
    target.iv_video_thumbnail = Utils.castView(view, R.id.iv_video_thumbnail, "field 'iv_video_thumbnail'", ImageView.class);
    videoThumbnailView = view;
    // Debounced: further clicks are ignored until the main thread re-enables the listener, so one
    // quick double tap cannot start playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayResourceVideoClicked();
      }
    });
    target.tv_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tv_video_duration'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_inactive = Utils.findRequiredViewAsType(source, R.id.tv_inactive, "field 'tv_inactive'", TextView.class);
    target.tv_video_live = Utils.findRequiredViewAsType(source, R.id.tv_video_live, "field 'tv_video_live'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_video_by = Utils.findRequiredViewAsType(source, R.id.tv_video_by, "field 'tv_video_by'", TextView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_options, "field 'iv_video_options' and method 'onResourceOptionsClicked'");
    target.iv_video_options = Utils.castView(view, R.id.iv_video_options, "field 'iv_video_options'", ImageView.class);
    videoOptionsView = view;
    // Opens the row's popup menu through the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResourceOptionsClicked();
      }
    });
    target.ll_video_options = Utils.findRequiredViewAsType(source, R.id.ll_video_options, "field 'll_video_options'", LinearLayout.class);
    // common_layout_footer is bound as a plain View with no type check.
    target.common_layout_footer = Utils.findRequiredView(source, R.id.common_layout_footer, "field 'common_layout_footer'");
    // card_view has no field in the holder; only its click is wired, and cardView keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.card_view, "method 'onPlayResourceVideoClicked'");
    cardView = view;
    // Same handler as the thumbnail, so tapping anywhere on the card plays the video.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayResourceVideoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VideoResourceAdapter.ViewHolder target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video_thumbnail = null;
    target.tv_video_duration = null;
    target.iv_play = null;
    target.tv_inactive = null;
    target.tv_video_live = null;
    target.tv_video_title = null;
    target.tv_video_by = null;
    target.iv_tag = null;
    target.tv_tags = null;
    target.iv_video_options = null;
    target.ll_video_options = null;
    target.common_layout_footer = null;

    // Each listener is removed so the row views stop holding the holder.
    videoThumbnailView.setOnClickListener(null);
    videoThumbnailView = null;
    videoOptionsView.setOnClickListener(null);
    videoOptionsView = null;
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
