/*
 * Connects a ChatWindowActivity to its inflated layout. The constructor looks up each required
 * view, casts it to the field's type and stores it on the activity. Five views also get debounced
 * click listeners that call the activity's handlers, and those views are kept here so unbind can
 * remove the listeners. unbind nulls every activity field and detaches the listeners, and it can
 * run only once.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

public class ChatWindowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ChatWindowActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View layoutBackImageView;

  private View imageViewInfoView;

  private View layoutSendChatMessageView;

  private View layoutSendVoiceNoteView;

  private View layoutAttachmentView;

  public ChatWindowActivity_ViewBinding(final ChatWindowActivity target, View view) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener: it is found once, cast
    // for the field, then given the listener.
    View view1;
    // findRequiredView throws if the id is not in the layout, and the description string is used
    // in that error message.
    view1 = Utils.findRequiredView(view, R.id.layoutBackImage, "field 'layoutBackImage' and method 'onBackClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.layoutBackImage = Utils.castView(view1, R.id.layoutBackImage, "field 'layoutBackImage'", LinearLayout.class);
    layoutBackImageView = view1;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers the handler once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.imageViewProfile = Utils.findRequiredViewAsType(view, R.id.iv_user_image, "field 'imageViewProfile'", CircularImageView.class);
    target.textViewChatsTitle = Utils.findRequiredViewAsType(view, R.id.textViewChatsTitle, "field 'textViewChatsTitle'", TextView.class);
    target.textViewChatsSubTitle = Utils.findRequiredViewAsType(view, R.id.textViewChatsSubTitle, "field 'textViewChatsSubTitle'", TextView.class);
    target.ivOnlineStatus = Utils.findRequiredViewAsType(view, R.id.iv_online_status, "field 'ivOnlineStatus'", ImageView.class);
    view1 = Utils.findRequiredView(view, R.id.imageViewInfo, "field 'imageViewInfo' and method 'onChatInfoClicked'");
    target.imageViewInfo = Utils.castView(view1, R.id.imageViewInfo, "field 'imageViewInfo'", ImageView.class);
    imageViewInfoView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatInfoClicked();
      }
    });
    target.swipeRefreshLayoutChatWindow = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayoutChatWindow, "field 'swipeRefreshLayoutChatWindow'", SwipeRefreshLayout.class);
    target.recyclerViewMessagesChat = Utils.findRequiredViewAsType(view, R.id.recyclerViewMessagesChat, "field 'recyclerViewMessagesChat'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBarChat, "field 'progressBar'", ProgressBar.class);
    target.textViewInternetBanner = Utils.findRequiredViewAsType(view, R.id.textViewInternetBanner, "field 'textViewInternetBanner'", TextView.class);
    target.editTextChatWindow = Utils.findRequiredViewAsType(view, R.id.editTextChatWindow, "field 'editTextChatWindow'", EditText.class);
    target.llMessageSend = Utils.findRequiredViewAsType(view, R.id.layoutMessageEditor, "field 'llMessageSend'", LinearLayout.class);
    view1 = Utils.findRequiredView(view, R.id.layoutSendChatMessage, "field 'layoutSendChatMessage' and method 'onSendMessageClicked'");
    target.layoutSendChatMessage = Utils.castView(view1, R.id.layoutSendChatMessage, "field 'layoutSendChatMessage'", LinearLayout.class);
    layoutSendChatMessageView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessageClicked();
      }
    });
    target.ivSendMessage = Utils.findRequiredViewAsType(view, R.id.iv_send_message, "field 'ivSendMessage'", ImageView.class);
    target.layoutRepliesToggler = Utils.findRequiredViewAsType(view, R.id.layoutRepliesToggler, "field 'layoutRepliesToggler'", LinearLayout.class);
    target.ll_message_editor = Utils.findRequiredViewAsType(view, R.id.ll_message_editor, "field 'll_message_editor'", LinearLayout.class);
    target.rlNoMessages = Utils.findRequiredViewAsType(view, R.id.rl_no_messages, "field 'rlNoMessages'", RelativeLayout.class);
    target.tvDisappearingGroupExpiresAtText = Utils.findRequiredViewAsType(view, R.id.tvDisappearingGroupExpiresAtText, "field 'tvDisappearingGroupExpiresAtText'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(view, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(view, R.id.llHeaderContainer, "field 'llHeaderContainer'", LinearLayout.class);
    // The voice-note and attachment buttons get click listeners only; no activity field is
    // assigned for them.
    view1 = Utils.findRequiredView(view, R.id.layoutSendVoiceNote, "method 'recordAndSendAudio'");
    layoutSendVoiceNoteView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordAndSendAudio();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.layoutAttachment, "method 'onAttachClicked'");
    layoutAttachmentView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttachClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatWindowActivity target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a later unbind call hits the check above.
    this.target = null;

    target.layoutBackImage = null;
    target.imageViewProfile = null;
    target.textViewChatsTitle = null;
    target.textViewChatsSubTitle = null;
    target.ivOnlineStatus = null;
    target.imageViewInfo = null;
    target.swipeRefreshLayoutChatWindow = null;
    target.recyclerViewMessagesChat = null;
    target.progressBar = null;
    target.textViewInternetBanner = null;
    target.editTextChatWindow = null;
    target.llMessageSend = null;
    target.layoutSendChatMessage = null;
    target.ivSendMessage = null;
    target.layoutRepliesToggler = null;
    target.ll_message_editor = null;
    target.rlNoMessages = null;
    target.tvDisappearingGroupExpiresAtText = null;
    target.llContent = null;
    target.llHeaderContainer = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and the
    // activity they reference, reachable.
    layoutBackImageView.setOnClickListener(null);
    layoutBackImageView = null;
    imageViewInfoView.setOnClickListener(null);
    imageViewInfoView = null;
    layoutSendChatMessageView.setOnClickListener(null);
    layoutSendChatMessageView = null;
    layoutSendVoiceNoteView.setOnClickListener(null);
    layoutSendVoiceNoteView = null;
    layoutAttachmentView.setOnClickListener(null);
    layoutAttachmentView = null;
  }
}
