/*
 * Wires a ViewHolderText to the views of one inflated text chat row. The constructor looks up each
 * required id in the source view and stores the typed view in the matching holder field. Only the
 * left and right message bubbles are clickable; both get a debouncing listener that calls the
 * holder's onMessageClicked. Those two views are also kept in private fields, so unbind can remove
 * their listeners after it has nulled the holder's fields. unbind throws if it is called a second
 * time.
 */
package co.valmera.app.ui.common.chatV2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

/**
 * Class representing butterknife Binding class for {@link ChatWindowAdapterV2.ViewHolderText}
 */
public class ChatWindowAdapterV2$ViewHolderText_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which marks the binding as released.
   */
  private ChatWindowAdapterV2.ViewHolderText target;

  /**
   * The two clickable bubble views are kept separately because unbind clears the holder's copies
   * before it detaches these listeners.
   */
  private View messageLayoutLeftView;

  private View messageLayoutRightView;

  /**
   * target is final so the anonymous listeners can capture it. Each Utils lookup throws, with the
   * quoted description in the message, if the id is absent from source or the view is not of the
   * requested class.
   */
  public ChatWindowAdapterV2$ViewHolderText_ViewBinding(final ChatWindowAdapterV2.ViewHolderText target,
      View source) {
    this.target = target;

    View view;
    target.tv_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tv_unread_count'", TextView.class);
    // The left bubble is found and cast in two steps because the same View needs both a typed
    // field and a click listener.
    view = Utils.findRequiredView(source, R.id.message_layout_left, "field 'message_layout_left' and method 'onMessageClicked'");
    target.message_layout_left = Utils.castView(view, R.id.message_layout_left, "field 'message_layout_left'", LinearLayout.class);
    messageLayoutLeftView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click has
    // been handled, so a double tap opens the deeplink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
    target.message_left = Utils.findRequiredViewAsType(source, R.id.message_left, "field 'message_left'", TextView.class);
    target.time_left = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'time_left'", TextView.class);
    target.tvSenderLeft = Utils.findRequiredViewAsType(source, R.id.sender_left, "field 'tvSenderLeft'", TextView.class);
    target.tvSeenRight = Utils.findRequiredViewAsType(source, R.id.tvSeenRight, "field 'tvSeenRight'", TextView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", CircularImageView.class);
    // The views from here to tv_meta_url_left belong to the left-side link preview card, which the
    // adapter's bindMetaPreview fills when message_left contains a web URL.
    target.rl_meta_layout_left = Utils.findRequiredViewAsType(source, R.id.rl_meta_layout_left, "field 'rl_meta_layout_left'", RelativeLayout.class);
    target.iv_meta_left = Utils.findRequiredViewAsType(source, R.id.iv_meta_left, "field 'iv_meta_left'", ImageView.class);
    target.ll_meta_text_left = Utils.findRequiredViewAsType(source, R.id.ll_meta_text_left, "field 'll_meta_text_left'", LinearLayout.class);
    target.delete_image_right = Utils.findRequiredViewAsType(source, R.id.delete_image_right, "field 'delete_image_right'", ImageView.class);
    target.tv_meta_title_left = Utils.findRequiredViewAsType(source, R.id.tv_meta_title_left, "field 'tv_meta_title_left'", TextView.class);
    target.tv_meta_description_left = Utils.findRequiredViewAsType(source, R.id.tv_meta_description_left, "field 'tv_meta_description_left'", TextView.class);
    target.tv_meta_url_left = Utils.findRequiredViewAsType(source, R.id.tv_meta_url_left, "field 'tv_meta_url_left'", TextView.class);
    target.ll_message_right = Utils.findRequiredViewAsType(source, R.id.ll_message_right, "field 'll_message_right'", LinearLayout.class);
    // The right bubble uses the same onMessageClicked handler as the left one; the handler reads
    // the message by adapter position, not by which bubble was tapped.
    view = Utils.findRequiredView(source, R.id.message_layout_right, "field 'message_layout_right' and method 'onMessageClicked'");
    target.message_layout_right = Utils.castView(view, R.id.message_layout_right, "field 'message_layout_right'", RelativeLayout.class);
    messageLayoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
    target.delete_image = Utils.findRequiredViewAsType(source, R.id.delete_image, "field 'delete_image'", ImageView.class);
    target.message_right = Utils.findRequiredViewAsType(source, R.id.message_right, "field 'message_right'", TextView.class);
    target.time_right = Utils.findRequiredViewAsType(source, R.id.time_right, "field 'time_right'", TextView.class);
    target.textViewTapToResend = Utils.findRequiredViewAsType(source, R.id.textViewTapToResend, "field 'textViewTapToResend'", TextView.class);
    target.message_container_right = Utils.findRequiredViewAsType(source, R.id.message_container_right, "field 'message_container_right'", LinearLayout.class);
    target.ivSentStatus = Utils.findRequiredViewAsType(source, R.id.imageSentStatus_right, "field 'ivSentStatus'", ImageView.class);
    // The right-side preview card views mirror the left-side ones.
    target.rl_meta_layout_right = Utils.findRequiredViewAsType(source, R.id.rl_meta_layout_right, "field 'rl_meta_layout_right'", RelativeLayout.class);
    target.iv_meta_right = Utils.findRequiredViewAsType(source, R.id.iv_meta_right, "field 'iv_meta_right'", ImageView.class);
    target.ll_meta_text_right = Utils.findRequiredViewAsType(source, R.id.ll_meta_text_right, "field 'll_meta_text_right'", LinearLayout.class);
    target.tv_meta_title_right = Utils.findRequiredViewAsType(source, R.id.tv_meta_title_right, "field 'tv_meta_title_right'", TextView.class);
    target.tv_meta_description_right = Utils.findRequiredViewAsType(source, R.id.tv_meta_description_right, "field 'tv_meta_description_right'", TextView.class);
    target.tv_meta_url_right = Utils.findRequiredViewAsType(source, R.id.tv_meta_url_right, "field 'tv_meta_url_right'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  /**
   * Releases the binding. The first call nulls every holder field and removes both listeners; any
   * later call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ChatWindowAdapterV2.ViewHolderText target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the teardown, so that a repeated unbind is detected by the null check above.
    this.target = null;

    target.tv_unread_count = null;
    target.message_layout_left = null;
    target.message_left = null;
    target.time_left = null;
    target.tvSenderLeft = null;
    target.tvSeenRight = null;
    target.ivUserImage = null;
    target.rl_meta_layout_left = null;
    target.iv_meta_left = null;
    target.ll_meta_text_left = null;
    target.delete_image_right = null;
    target.tv_meta_title_left = null;
    target.tv_meta_description_left = null;
    target.tv_meta_url_left = null;
    target.ll_message_right = null;
    target.message_layout_right = null;
    target.delete_image = null;
    target.message_right = null;
    target.time_right = null;
    target.textViewTapToResend = null;
    target.message_container_right = null;
    target.ivSentStatus = null;
    target.rl_meta_layout_right = null;
    target.iv_meta_right = null;
    target.ll_meta_text_right = null;
    target.tv_meta_title_right = null;
    target.tv_meta_description_right = null;
    target.tv_meta_url_right = null;
    target.date = null;

    // The listeners hold the target, so detaching them prevents clicks on a recycled or removed
    // row from reaching a holder whose fields are null.
    messageLayoutLeftView.setOnClickListener(null);
    messageLayoutLeftView = null;
    messageLayoutRightView.setOnClickListener(null);
    messageLayoutRightView = null;
  }
}
