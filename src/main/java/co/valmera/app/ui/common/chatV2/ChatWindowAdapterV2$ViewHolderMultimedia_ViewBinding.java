/*
 * Wires a ViewHolderMultimedia to the views inside one inflated multimedia chat row. The
 * constructor looks up every required view id in the source view, casts it, and stores it in the
 * holder's field. It also gives each clickable part a debouncing listener that forwards to one of
 * three holder methods: onMessageClicked, onImageDownloadLeftClicked or
 * onImageDownloadRightClicked, or to onDoodleOptionClicked. Each clickable view is also kept in a
 * private field of this object, so unbind can detach its listener after the holder's fields have
 * been nulled. unbind may run only once, because a second call finds target already cleared and
 * throws.
 */
package co.valmera.app.ui.common.chatV2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Class representing butterknife Binding class for {@link ChatWindowAdapterV2.ViewHolderMultimedia}
 */
public class ChatWindowAdapterV2$ViewHolderMultimedia_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ChatWindowAdapterV2.ViewHolderMultimedia target;

  /**
   * The clickable views below are held here as well as in the holder, because unbind nulls the
   * holder's fields before it removes the listeners.
   */
  private View messageLayoutLeftView;

  private View leftInnerLayoutView;

  private View downloadLeftView;

  private View doodleLeftView;

  private View messageLayoutRightView;

  private View rightInnerLayoutView;

  private View downloadRightView;

  private View resendRightView;

  private View doodleRightView;

  /**
   * Kept only here, since the holder has no field for message_layout_resend_click_left; this
   * reference is the only way unbind can reach its listener.
   */
  private View resendLeftView;

  /**
   * target is final so the anonymous listeners can capture it. Every lookup is "required": if an
   * id is missing from source, or the view has the wrong class, the ButterKnife Utils call throws.
   * The quoted description string names the field and method in that error.
   */
  public ChatWindowAdapterV2$ViewHolderMultimedia_ViewBinding(
      final ChatWindowAdapterV2.ViewHolderMultimedia target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // only need a field and no listener.
    target.tv_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tv_unread_count'", TextView.class);
    target.tvSenderLeft = Utils.findRequiredViewAsType(source, R.id.sender_left, "field 'tvSenderLeft'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", CircularImageView.class);
    target.tvSeenRight = Utils.findRequiredViewAsType(source, R.id.tvSeenRight, "field 'tvSeenRight'", TextView.class);
    // Clickable views are found and cast in two steps because the same View object is needed both
    // for the typed field and for setOnClickListener below.
    view = Utils.findRequiredView(source, R.id.message_layout_left, "field 'message_layout_left' and method 'onMessageClicked'");
    target.message_layout_left = Utils.castView(view, R.id.message_layout_left, "field 'message_layout_left'", LinearLayout.class);
    messageLayoutLeftView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // one has finished being handled on the main thread, so a double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
    target.message_width_change_layout_left_outer = Utils.findRequiredViewAsType(source, R.id.message_width_change_layout_left_outer, "field 'message_width_change_layout_left_outer'", LinearLayout.class);
    // The inner image container and the download icon both route to onImageDownloadLeftClicked, so
    // tapping anywhere on the attachment behaves like tapping the icon.
    view = Utils.findRequiredView(source, R.id.message_width_change_layout_left_inner, "field 'message_width_change_layout_left_inner' and method 'onImageDownloadLeftClicked'");
    target.message_width_change_layout_left_inner = Utils.castView(view, R.id.message_width_change_layout_left_inner, "field 'message_width_change_layout_left_inner'", RelativeLayout.class);
    leftInnerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageDownloadLeftClicked();
      }
    });
    target.imageView_message_left = Utils.findRequiredViewAsType(source, R.id.imageView_message_left, "field 'imageView_message_left'", ImageView.class);
    target.progress_bar_left = Utils.findRequiredViewAsType(source, R.id.progress_bar_left, "field 'progress_bar_left'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imageView_download_left, "field 'imageView_download_left' and method 'onImageDownloadLeftClicked'");
    target.imageView_download_left = Utils.castView(view, R.id.imageView_download_left, "field 'imageView_download_left'", ImageView.class);
    downloadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageDownloadLeftClicked();
      }
    });
    target.message_left = Utils.findRequiredViewAsType(source, R.id.message_left, "field 'message_left'", TextView.class);
    target.time_left = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'time_left'", TextView.class);
    // The view id is fabDoodleLeft while the holder field is fab_doodle_left; the description text
    // uses the field name.
    view = Utils.findRequiredView(source, R.id.fabDoodleLeft, "field 'fab_doodle_left' and method 'onDoodleOptionClicked'");
    target.fab_doodle_left = Utils.castView(view, R.id.fabDoodleLeft, "field 'fab_doodle_left'", FloatingActionButton.class);
    doodleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoodleOptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout_right, "field 'message_layout_right' and method 'onMessageClicked'");
    target.message_layout_right = Utils.castView(view, R.id.message_layout_right, "field 'message_layout_right'", RelativeLayout.class);
    messageLayoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
    target.message_width_change_layout_right_outer = Utils.findRequiredViewAsType(source, R.id.message_width_change_layout_right_outer, "field 'message_width_change_layout_right_outer'", LinearLayout.class);
    // Mirrors the left side: the inner container and imageView_download_right below share
    // onImageDownloadRightClicked.
    view = Utils.findRequiredView(source, R.id.message_width_change_layout_right_inner, "field 'message_width_change_layout_right_inner' and method 'onImageDownloadRightClicked'");
    target.message_width_change_layout_right_inner = Utils.castView(view, R.id.message_width_change_layout_right_inner, "field 'message_width_change_layout_right_inner'", RelativeLayout.class);
    rightInnerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageDownloadRightClicked();
      }
    });
    target.imageView_message_right = Utils.findRequiredViewAsType(source, R.id.imageView_message_right, "field 'imageView_message_right'", ImageView.class);
    target.progress_bar_right = Utils.findRequiredViewAsType(source, R.id.progress_bar_right, "field 'progress_bar_right'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imageView_download_right, "field 'imageView_download_right' and method 'onImageDownloadRightClicked'");
    target.imageView_download_right = Utils.castView(view, R.id.imageView_download_right, "field 'imageView_download_right'", ImageView.class);
    downloadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageDownloadRightClicked();
      }
    });
    target.message_right = Utils.findRequiredViewAsType(source, R.id.message_right, "field 'message_right'", TextView.class);
    target.time_right = Utils.findRequiredViewAsType(source, R.id.time_right, "field 'time_right'", TextView.class);
    target.textViewTapToResend = Utils.findRequiredViewAsType(source, R.id.textViewTapToResend, "field 'textViewTapToResend'", TextView.class);
    // This resend area is wired to onMessageClicked, the same handler as the message bubbles, not
    // to a separate resend method.
    view = Utils.findRequiredView(source, R.id.message_layout_resend_click_right, "field 'message_layout_resend_click_right' and method 'onMessageClicked'");
    target.message_layout_resend_click_right = Utils.castView(view, R.id.message_layout_resend_click_right, "field 'message_layout_resend_click_right'", LinearLayout.class);
    resendRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDoodleRight, "field 'fab_doodle_right' and method 'onDoodleOptionClicked'");
    target.fab_doodle_right = Utils.castView(view, R.id.fabDoodleRight, "field 'fab_doodle_right'", FloatingActionButton.class);
    doodleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoodleOptionClicked();
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.deletedMsgRight = Utils.findRequiredViewAsType(source, R.id.deletedMsgRight, "field 'deletedMsgRight'", TextView.class);
    target.deletedMsgLeft = Utils.findRequiredViewAsType(source, R.id.deletedMsgLeft, "field 'deletedMsgLeft'", TextView.class);
    // Only a listener is attached here; no holder field is assigned, so nothing about this view is
    // nulled in the field list of unbind.
    view = Utils.findRequiredView(source, R.id.message_layout_resend_click_left, "method 'onMessageClicked'");
    resendLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
  }

  /**
   * Undoes the constructor. It throws IllegalStateException on a second call, then releases every
   * view reference and detaches every listener this object attached.
   */
  @Override
  public void unbind() {
    ChatWindowAdapterV2.ViewHolderMultimedia target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so that the next unbind call sees null and throws instead of running the
    // teardown again.
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views, so they can be
    // garbage-collected even if the holder object outlives the row.
    target.tv_unread_count = null;
    target.tvSenderLeft = null;
    target.ivUserImage = null;
    target.tvSeenRight = null;
    target.message_layout_left = null;
    target.message_width_change_layout_left_outer = null;
    target.message_width_change_layout_left_inner = null;
    target.imageView_message_left = null;
    target.progress_bar_left = null;
    target.imageView_download_left = null;
    target.message_left = null;
    target.time_left = null;
    target.fab_doodle_left = null;
    target.message_layout_right = null;
    target.message_width_change_layout_right_outer = null;
    target.message_width_change_layout_right_inner = null;
    target.imageView_message_right = null;
    target.progress_bar_right = null;
    target.imageView_download_right = null;
    target.message_right = null;
    target.time_right = null;
    target.textViewTapToResend = null;
    target.message_layout_resend_click_right = null;
    target.fab_doodle_right = null;
    target.date = null;
    target.deletedMsgRight = null;
    target.deletedMsgLeft = null;

    // The listeners capture target, so removing them stops a late click from calling into a holder
    // whose fields are now null.
    messageLayoutLeftView.setOnClickListener(null);
    messageLayoutLeftView = null;
    leftInnerLayoutView.setOnClickListener(null);
    leftInnerLayoutView = null;
    downloadLeftView.setOnClickListener(null);
    downloadLeftView = null;
    doodleLeftView.setOnClickListener(null);
    doodleLeftView = null;
    messageLayoutRightView.setOnClickListener(null);
    messageLayoutRightView = null;
    rightInnerLayoutView.setOnClickListener(null);
    rightInnerLayoutView = null;
    downloadRightView.setOnClickListener(null);
    downloadRightView = null;
    resendRightView.setOnClickListener(null);
    resendRightView = null;
    doodleRightView.setOnClickListener(null);
    doodleRightView = null;
    resendLeftView.setOnClickListener(null);
    resendLeftView = null;
  }
}
