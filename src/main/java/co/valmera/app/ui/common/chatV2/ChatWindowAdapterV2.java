/*
 * Renders a chat conversation in a RecyclerView from a list of MessageV2 objects kept
 * newest-first, with index 0 as the latest message, and picks a plain-text row or a multimedia row
 * for each item. The owning screen changes the list through the public methods, which edit it and
 * then ask RecyclerView to rebind. The two bind methods read shared state: the cached user id, the
 * conversation type, the selected ids and the unread-divider counters. Own messages are drawn on
 * the right and other users' on the left. Attachment rows download through the presenter and
 * record local paths with it, text rows show link previews fetched through MetaFetcher and kept in
 * UrlMetaCache, and taps route a message's deeplink through DeeplinkRouter.
 */
package co.valmera.app.ui.common.chatV2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.valmera.app.data.model.chatV2.MessageStatus;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.notices.history.Attachment;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowMvpView;
import co.valmera.app.ui.common.chat.chatwindow.ChatWindowPresenter;
import co.valmera.app.ui.common.pdfview.PdfViewerActivity;
import co.valmera.app.ui.common.utils.download.DownloadCallback;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.AttachmentStorage;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.app.utils.FileUtils;
import co.valmera.app.utils.UrlMetaCache;
import co.valmera.app.utils.ViewUtils;
import co.valmera.app.utils.linkpreview.MetaCallback;
import co.valmera.app.utils.linkpreview.MetaFetcher;
import co.valmera.app.utils.linkpreview.UrlMeta;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ChatWindowAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, resolving colours, drawables and strings, checking the storage
     * permission and starting the PDF viewer.
     */
    private Context context;
    /**
     * Holds the caller's own list object, so clear, addAll, add and remove here change that list
     * too. Position 0 is the newest message: addNewMessage inserts there, and the date header
     * compares each row with the older one at position + 1.
     */
    private ArrayList<MessageV2> messages;
    /**
     * Message ids that are drawn with the highlight colour in both binders.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Count printed in the unread divider. The divider is drawn only while this is above zero, so
     * both the starting -1 and 0 hide it.
     */
    int unreadCount = -1;
    private ChatWindowPresenter<ChatWindowMvpView> chatPresenter;
    /**
     * Cached from the presenter at construction. Both binders compare each message's sender with
     * it to choose the right (own) side or the left side.
     */
    private int userId;
    private MetaFetcher metaFetcher;
    /**
     * Becomes true once a row at the divider position is bound. After that, binding own messages
     * no longer moves unreadIndex.
     */
    private boolean unreadMarked = false;
    /**
     * One past the position that carries the divider: the divider goes on the row at unreadIndex -
     * 1. It starts as the unread count and grows by one for each own message counted before the
     * divider is drawn.
     */
    private int unreadIndex;
    /** The user's own messages already counted into unreadIndex, so that binding one again does not move the divider. */
    private final Set<MessageV2> countedOwnMessages = new HashSet<>();
    /**
     * Number of own messages that have moved unreadIndex since the last replaceMessages with a
     * positive count. updateUnreadState adds it back when it recomputes unreadIndex.
     */
    private int pendingCount;
    /**
     * Optional listener, asked to request the storage permission when a download tap finds it
     * missing.
     */
    private PermissionCallback permissionCallback;

    private AppHelper.ChatType conversationType;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int TEXT_RECEIVE = 1011;
    private final static int MULTIMEDIA_MESSAGE = 1022;

    /**
     * The presenter supplies the user id once here; the MetaFetcher created here is reused for
     * every link preview request.
     */
    public ChatWindowAdapterV2(Context context, ArrayList<MessageV2> messages, AppHelper.ChatType conversationType, ChatWindowPresenter<ChatWindowMvpView> presenter) {
        this.context = context;
        this.messages = messages;
        metaFetcher = new MetaFetcher();
        this.conversationType = conversationType;
        this.chatPresenter = presenter;
        this.userId = presenter.getUserId();
    }

    public ChatWindowAdapterV2() {
    }

    /**
     * Refills the shared list in place. A positive count restarts the divider state: for example,
     * count 3 sets unreadIndex to 3, so the divider sits on position 2 until own messages bound
     * before it push it further. A count of zero or less keeps the earlier unread state.
     */
    public void replaceMessages(ArrayList<MessageV2> list, int count) {
        messages.clear();
        messages.addAll(list);
        if (count > 0) {
            unreadCount = count;
            unreadIndex = count;
            countedOwnMessages.clear();
            pendingCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * A read event, or a count already at zero, clears the divider. Otherwise one more unread
     * message is counted and unreadIndex is rebuilt from the count plus the own messages already
     * counted. For example, unreadCount 2 and pendingCount 1 give unreadCount 3 and unreadIndex 4,
     * which puts the divider on position 3. Starting from -1, an unread event gives 0, which still
     * hides the divider.
     */
    public void updateUnreadState(boolean isRead) {
        if (isRead || unreadCount == 0) {
            unreadCount = 0;
        } else {
            unreadCount++;
            unreadIndex = unreadCount + pendingCount;
        }
        notifyDataSetChanged();
    }

    /**
     * Appended items land after the last index, so with newest-first order they are shown as the
     * oldest rows.
     */
    public void appendMessages(ArrayList<MessageV2> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Collects the matches first and removes them afterwards, so the list is not changed while it
     * is being iterated. An id that matches no message is ignored, and the refresh runs only when
     * at least one message was found.
     */
    public void removeMessages(List<Integer> messageIds) {
        List<MessageV2> chatMessages = new ArrayList<>();
        for (Integer id : messageIds) {
            for (MessageV2 chatMessage : messages) {
                if (id == chatMessage.getMessageId()) {
                    chatMessages.add(chatMessage);
                }
            }
        }

        messages.removeAll(chatMessages);

        if (chatMessages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Deleted messages stay in the list. Their deleted flag is set to 1 and their text is replaced
     * with the localized deleted notice, which the binders later show in italics or in the
     * separate deleted view. Null or empty inputs return without a refresh.
     */
    public void markMessagesDeleted(List<Integer> messageIds) {
        if (messageIds != null && !messageIds.isEmpty()) {
            if (messages != null && !messages.isEmpty()) {
                for (Integer id : messageIds) {
                    for (int i = 0; i < messages.size(); i++) {
                        if (id == messages.get(i).getMessageId()) {
                            messages.get(i).setDeleted(1);
                            messages.get(i).setMessageText(context.getString(R.string.this_message_was_deleted));
                        }
                    }
                }
                if (messageIds.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Own messages always go on top. Another user's message goes on top only when the list is
     * empty or its id is higher than the current top message's id. For example, with id 120 on
     * top, an incoming 118 or a repeated 120 is dropped, but the whole list is still refreshed.
     */
    public void addNewMessage(MessageV2 chatMessage) {
        // Asks the presenter for the user id each time, whereas the binders use the id cached at
        // construction.
        if (chatMessage.getUserId() == chatPresenter.getUserId()) {
            messages.add(0, chatMessage);
        } else {
            if (messages.size() == 0) {
                messages.add(0, chatMessage);
            } else {
                if (chatMessage.getMessageId() > messages.get(0).getMessageId()) {
                    messages.add(0, chatMessage);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the local copy by its identifier key, compared without regard to case, and updates
     * only the first match. A null key on either side never matches, and when nothing matches the
     * list is left unchanged with no refresh.
     */
    public void markMessageSent(MessageV2 serverMessage) {
        for (int i = 0; i < messages.size(); i++) {
            MessageV2 localMessage = messages.get(i);
            if (localMessage.getMessageIdentifierKey() != null && serverMessage.getMessageIdentifierKey() != null &&
                    localMessage.getMessageIdentifierKey().equalsIgnoreCase(serverMessage.getMessageIdentifierKey())) {

                // Set before saveLocalPath below, so the local file is recorded under the
                // server-assigned id that later lookups by getMessageId use.
                messages.get(i).setMessageId(serverMessage.getMessageId());
                messages.get(i).setMessageStatus(MessageStatus.SENT.getStatus());
                messages.get(i).setMessageTime(serverMessage.getMessageTime());

                // type 2 carries an attachment
                if (messages.get(i).getMessageType() == 2 &&
                        !TextUtils.isEmpty(serverMessage.getMessageAttachmentUrl())) {
                    messages.get(i).setMessageAttachmentUrl(serverMessage.getMessageAttachmentUrl());

                    // Only a non-empty local path is stored with the presenter.
                    if (messages.get(i).getMessageAttachmentLocalPath() != null &&
                            !TextUtils.isEmpty(messages.get(i).getMessageAttachmentLocalPath())) {
                        chatPresenter.saveLocalPath(messages.get(i).getMessageId(), messages.get(i).getMessageAttachmentLocalPath());
                    }
                }
                // Only this row is rebound, because only one message changed.
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Like List.get, throws IndexOutOfBoundsException for a position outside 0 to size - 1.
     */
    public MessageV2 getMessageAt(int position) {
        return messages.get(position);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to it show up on the next bind.
     */
    public void setSelectedIds(List<Integer> ids) {
        this.selectedIds = ids;
        notifyDataSetChanged();
    }

    /**
     * Empties the list that was passed to setSelectedIds in place, so the caller's list becomes
     * empty as well.
     */
    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case TEXT_RECEIVE:
                View viewText = layoutInflater.inflate(R.layout.layout_chat_message_item, parent, false);
                vh = new ViewHolderText(viewText);
                break;
            case MULTIMEDIA_MESSAGE:
            default:
                View viewMultimedia = layoutInflater.inflate(R.layout.layout_chat_message_multimedia_item, parent, false);
                vh = new ViewHolderMultimedia(viewMultimedia);
                break;
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == TEXT_RECEIVE) {
            bindTextHolder(viewHolder, position);
        } else {
            bindMultimediaHolder(viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // types 1 and -1 are shown as plain text, everything else as multimedia
        switch (messages.get(position).getMessageType()) {
            case 1:
            case -1:
                return TEXT_RECEIVE;
            default:
                return MULTIMEDIA_MESSAGE;
        }
    }

    /**
     * A text row has both the left and the right bubble, plus a link-preview card on each side.
     * bindTextHolder shows one side and hides the other on every bind.
     */
    public class ViewHolderText extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewTapToResend)
        public TextView textViewTapToResend;
        @BindView(R.id.message_layout_left)
        public LinearLayout message_layout_left;

        @BindView(R.id.message_left)
        public TextView message_left;
        @BindView(R.id.time_left)
        public TextView time_left;
        @BindView(R.id.sender_left)
        TextView tvSenderLeft;
        @BindView(R.id.tvSeenRight)
        TextView tvSeenRight;
        @BindView(R.id.iv_user_image)
        CircularImageView ivUserImage;

        //meta content left
        @BindView(R.id.rl_meta_layout_left)
        RelativeLayout rl_meta_layout_left;
        @BindView(R.id.iv_meta_left)
        ImageView iv_meta_left;
        @BindView(R.id.ll_meta_text_left)
        LinearLayout ll_meta_text_left;
        @BindView(R.id.delete_image_right)
        ImageView delete_image_right;
        @BindView(R.id.tv_meta_title_left)
        TextView tv_meta_title_left;
        @BindView(R.id.tv_meta_description_left)
        TextView tv_meta_description_left;
        @BindView(R.id.tv_meta_url_left)
        TextView tv_meta_url_left;

        @BindView(R.id.ll_message_right)
        public LinearLayout ll_message_right;

        @BindView(R.id.message_layout_right)
        public RelativeLayout message_layout_right;
        @BindView(R.id.delete_image)
        public ImageView delete_image;


        @BindView(R.id.message_right)
        public TextView message_right;
        @BindView(R.id.time_right)
        public TextView time_right;

        @BindView(R.id.tv_unread_count)
        TextView tv_unread_count;

        @BindView(R.id.message_container_right)
        public LinearLayout message_container_right;

        @BindView(R.id.imageSentStatus_right)
        public ImageView ivSentStatus;

        @BindView(R.id.rl_meta_layout_right)
        RelativeLayout rl_meta_layout_right;
        @BindView(R.id.iv_meta_right)
        ImageView iv_meta_right;
        @BindView(R.id.ll_meta_text_right)
        LinearLayout ll_meta_text_right;
        @BindView(R.id.tv_meta_title_right)
        TextView tv_meta_title_right;
        @BindView(R.id.tv_meta_description_right)
        TextView tv_meta_description_right;
        @BindView(R.id.tv_meta_url_right)
        TextView tv_meta_url_right;

        @BindView(R.id.date)
        public TextView date;

        /**
         * ButterKnife fills the annotated fields and wires the OnClick methods, so this must run
         * before any field is used.
         */
        ViewHolderText(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.message_layout_left, R.id.message_layout_right})
        public void onMessageClicked() {
            try {
                if (messages.get(getAdapterPosition()).isDeleted() == AppHelper.TriState.YES.getValue())
                    return;

                int position = getAdapterPosition();
                DeeplinkModel deeplink = messages.get(position).getDeeplink();
                openDeeplink(deeplink, itemView.getContext());

            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }


    /**
     * A multimedia row has an attachment frame, a caption, a doodle button, a download icon and a
     * progress bar on each side, plus separate deleted-message views. bindMultimediaHolder toggles
     * them, and the click methods below read their visibility as download state.
     */
    public class ViewHolderMultimedia extends RecyclerView.ViewHolder {
        @BindView(R.id.message_layout_resend_click_right)
        public LinearLayout message_layout_resend_click_right;
        @BindView(R.id.message_layout_left)
        public LinearLayout message_layout_left;
        @BindView(R.id.iv_user_image)
        CircularImageView ivUserImage;

        @BindView(R.id.message_width_change_layout_left_outer)
        public LinearLayout message_width_change_layout_left_outer;
        @BindView(R.id.message_width_change_layout_left_inner)
        public RelativeLayout message_width_change_layout_left_inner;
        @BindView(R.id.imageView_message_left)
        public ImageView imageView_message_left;
        @BindView(R.id.progress_bar_left)
        public ProgressBar progress_bar_left;
        @BindView(R.id.imageView_download_left)
        public ImageView imageView_download_left;
        @BindView(R.id.message_left)
        public TextView message_left;
        @BindView(R.id.time_left)
        public TextView time_left;
        @BindView(R.id.sender_left)
        TextView tvSenderLeft;
        @BindView(R.id.tvSeenRight)
        TextView tvSeenRight;
        @BindView(R.id.fabDoodleLeft)
        public FloatingActionButton fab_doodle_left;

        @BindView(R.id.message_layout_right)
        public RelativeLayout message_layout_right;
        @BindView(R.id.message_width_change_layout_right_outer)
        public LinearLayout message_width_change_layout_right_outer;
        @BindView(R.id.message_width_change_layout_right_inner)
        public RelativeLayout message_width_change_layout_right_inner;
        @BindView(R.id.imageView_message_right)
        public ImageView imageView_message_right;
        @BindView(R.id.progress_bar_right)
        public ProgressBar progress_bar_right;
        @BindView(R.id.imageView_download_right)
        public ImageView imageView_download_right;
        @BindView(R.id.message_right)
        public TextView message_right;
        @BindView(R.id.time_right)
        public TextView time_right;
        @BindView(R.id.textViewTapToResend)
        public TextView textViewTapToResend;
        @BindView(R.id.tv_unread_count)
        TextView tv_unread_count;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.fabDoodleRight)
        public FloatingActionButton fab_doodle_right;
        @BindView(R.id.deletedMsgRight)
        public TextView deletedMsgRight;
        @BindView(R.id.deletedMsgLeft)
        public TextView deletedMsgLeft;


        ViewHolderMultimedia(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.message_layout_left, R.id.message_layout_right,
                R.id.message_layout_resend_click_right, R.id.message_layout_resend_click_left})
        public void onMessageClicked() {
            try {
                if (messages.get(getAdapterPosition()).isDeleted() == AppHelper.TriState.YES.getValue())
                    return;

                int position = getAdapterPosition();
                DeeplinkModel deeplink = messages.get(position).getDeeplink();
                openDeeplink(deeplink, itemView.getContext());

            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }

        @OnClick({R.id.message_width_change_layout_left_inner, R.id.imageView_download_left})
        public void onImageDownloadLeftClicked() {

            final int position = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound to a
            // row.
            if (position == -1) return;

            if (messages.get(position).isDeleted() == AppHelper.TriState.YES.getValue())
                return;

            if (imageView_download_left.getVisibility() == View.VISIBLE) {
                // Without the storage permission nothing is downloaded; the tap only forwards to
                // permissionCallback, and does nothing at all if none was set.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    final String downloadUrl = messages.get(position).getMessageAttachmentUrl();

                    // The callback finds its message by the position taken at tap time. On success
                    // it shows the file directly when it is an image and saves its path under the
                    // message id.
                    chatPresenter.downloadAttachment(downloadUrl, new DownloadCallback() {
                        @Override
                        public void onSuccess(String localPath) {
                            if (FileUtils.isImageExtension(chatPresenter.getAttachmentExtension(messages.get(position)))) {
                                ViewUtils.loadLocalImage(imageView_message_left, localPath);
                            }
                            chatPresenter.saveLocalPath(messages.get(position).getMessageId(), localPath);
                            progress_bar_left.setVisibility(View.GONE);
                            // Rebinds the row so it is redrawn from the adapter's state after the
                            // download.
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onFailure(String error) {
                            progress_bar_left.setVisibility(View.GONE);
                            imageView_download_left.setVisibility(View.VISIBLE);
                            Intent i = new Intent(context, PdfViewerActivity.class);
                            i.putExtra("PARAM_DOC_URL", downloadUrl);
                            context.startActivity(i);
                        }
                    });
                    // Set after the request starts. While these hold, a second tap falls into the
                    // "Downloading..." branch instead of starting another download.
                    progress_bar_left.setVisibility(View.VISIBLE);
                    imageView_download_left.setVisibility(View.GONE);
                } else {
                    if (permissionCallback != null) {
                        permissionCallback.requestPermission();
                    }
                }
            } else if (progress_bar_left.getVisibility() == View.VISIBLE) {
                Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
            } else {
                chatPresenter.openAttachment(messages.get(position));
            }
        }

        @OnClick({R.id.message_width_change_layout_right_inner, R.id.imageView_download_right})
        public void onImageDownloadRightClicked() {

            final int position = getAdapterPosition();
            if (position == -1) return;

            if (messages.get(position).isDeleted() == AppHelper.TriState.YES.getValue())
                return;

            if (imageView_download_right.getVisibility() == View.VISIBLE) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    String downloadUrl = messages.get(position).getMessageAttachmentUrl();

                    chatPresenter.downloadAttachment(downloadUrl, new DownloadCallback() {
                        @Override
                        public void onSuccess(String localPath) {
                            if (FileUtils.isImageExtension(chatPresenter.getAttachmentExtension(messages.get(position)))) {
                                ViewUtils.loadLocalImage(imageView_message_right, localPath);
                            }
                            progress_bar_right.setVisibility(View.GONE);
                            chatPresenter.saveLocalPath(messages.get(position).getMessageId(), localPath);
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onFailure(String error) {
                            progress_bar_right.setVisibility(View.GONE);
                            imageView_download_right.setVisibility(View.VISIBLE);
                        }
                    });
                    progress_bar_right.setVisibility(View.VISIBLE);
                    imageView_download_right.setVisibility(View.GONE);
                } else {
                    if (permissionCallback != null) {
                        permissionCallback.requestPermission();
                    }
                }
            } else if (progress_bar_right.getVisibility() == View.VISIBLE) {
                Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
            } else {
                chatPresenter.openAttachment(messages.get(position));
            }
        }

        @OnClick({R.id.fabDoodleLeft, R.id.fabDoodleRight})
        public void onDoodleOptionClicked() {
            int position = getAdapterPosition();

            if (position == -1) return;

            if (progress_bar_left.getVisibility() == View.VISIBLE || progress_bar_right.getVisibility() == View.VISIBLE) {
                Toast.makeText(context, "In progress...", Toast.LENGTH_SHORT).show();
            } else {
                String attachmentUrl = messages.get(position).getMessageAttachmentUrl();
                String attachmentLocalPath = messages.get(position).getMessageAttachmentLocalPath();
                String storedLocalPath = chatPresenter.getLocalPath(messages.get(position).getMessageId());

                if (attachmentLocalPath != null && !TextUtils.isEmpty(attachmentLocalPath) && new File(attachmentLocalPath).exists()) {
                    chatPresenter.showError(attachmentLocalPath);
                } else if (storedLocalPath != null && !TextUtils.isEmpty(storedLocalPath) && new File(storedLocalPath).exists()) {
                    chatPresenter.showError(storedLocalPath);
                } else if (attachmentUrl != null && !TextUtils.isEmpty(attachmentUrl)) {
                    Attachment attachment = new Attachment();
                    attachment.setUrl(attachmentUrl);

                    File doodleFile = AttachmentStorage.instance.getDoodlingFile(context, attachment);
                    if (doodleFile != null) {
                        chatPresenter.showError(doodleFile.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Called by both download handlers when WRITE_EXTERNAL_STORAGE is not granted.
     */
    public interface PermissionCallback {
        void requestPermission();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Checks only the newest message: READ is set when its id matches, and any other id is
     * ignored. The binders show the seen label only at position 0, so this is the only row whose
     * receipt is displayed.
     */
    public void markFirstMessageRead(int messageId) {
        if (messages != null && messages.size() > 0 && messages.get(0).getMessageId() == messageId) {
            messages.get(0).setMessageStatus(MessageStatus.READ.getStatus());
            notifyDataSetChanged();
        }
    }

    /**
     * 1 maps to a one-to-one chat and 2 to a group; any other value keeps the current type but
     * still refreshes every row.
     */
    public void setConversationType(int viewTypId) {
        switch (viewTypId) {
            case 1:
                conversationType = AppHelper.ChatType.ONE_2_ONE;
                break;
            case 2:
                conversationType = AppHelper.ChatType.GROUP;
                break;
            default:
        }
        notifyDataSetChanged();
    }

    /**
     * Fills a text row in this order: the side-specific bubble and preview, then the unread
     * divider, the day header, avatar and name grouping, and the selection highlight. Holders are
     * recycled, so listeners and visibilities are set again on each bind.
     */
    private void bindTextHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderText viewHolderText = (ViewHolderText) holder;
        final MessageV2 chatMessage = messages.get(position);

        if (chatMessage.getUserId() == userId) {

            // Counts each own message at most once, because the set refuses one already added, and
            // only until the divider has been drawn. Each counted message moves the divider down
            // one row. For example, with unreadIndex 3, binding own messages at positions 0 and 1
            // first makes it 5, which puts the divider on position 4.
            if (!unreadMarked && countedOwnMessages.add(chatMessage)) {
                unreadIndex++;
                pendingCount++;
            }
            viewHolderText.message_layout_left.setVisibility(View.GONE);
            // Cleared first, because a recycled holder may still carry the listener of an earlier
            // message that had a deeplink.
            viewHolderText.message_right.setOnClickListener(null);
            // Live own text is drawn white on the right-hand bubble shape, and its deeplink, if
            // any, opens on tap.
            if (!TextUtils.isEmpty(chatMessage.getMessageText())
                    && chatMessage.isDeleted() != AppHelper.TriState.YES.getValue()) {
                viewHolderText.message_right.setText(chatMessage.getMessageText().trim());
                viewHolderText.ll_message_right.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_message_shape_right));
                viewHolderText.time_right.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolderText.message_right.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolderText.delete_image.setVisibility(View.GONE);
                if (chatMessage.getDeeplink() != null) {
                    viewHolderText.message_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDeeplink(chatMessage.getDeeplink(), context);
                        }
                    });
                }
            }

            // Deleted own text reuses the left bubble shape and is drawn in black italics with the
            // delete icon shown; it gets no deeplink listener.
            if (!TextUtils.isEmpty(chatMessage.getMessageText())
                    && chatMessage.isDeleted() == AppHelper.TriState.YES.getValue()) {
                viewHolderText.ll_message_right.setBackground(ContextCompat.getDrawable(context, R.drawable.chat_message_shape_left));

                SpannableString str = new SpannableString(chatMessage.getMessageText().trim());
                str.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
                        0, str.length(),
                        0);
                viewHolderText.message_right.setText(str);
                viewHolderText.time_right.setTextColor(ContextCompat.getColor(context, R.color.black));
                viewHolderText.message_right.setTextColor(ContextCompat.getColor(context, R.color.black));
                viewHolderText.delete_image.setVisibility(View.VISIBLE);
            }

            // Must run after setText, because it looks for a link in the URLSpans that
            // message_right now holds.
            loadMetaPreview(viewHolderText, true);

            viewHolderText.time_right.setText(chatPresenter.formatTime(chatMessage.getMessageTime()));
            viewHolderText.message_layout_right.setVisibility(View.VISIBLE);
            // The sent-status icon appears only for messages whose status is NOT_SENT.
            if (chatMessage.getMessageStatus() == MessageStatus.NOT_SENT.getStatus()) {
                viewHolderText.ivSentStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolderText.ivSentStatus.setVisibility(View.GONE);
            }

            // The seen label is limited to the newest row, matching markFirstMessageRead.
            if (position == 0 && chatMessage.getMessageStatus() == MessageStatus.READ.getStatus()) {
                viewHolderText.tvSeenRight.setVisibility(View.VISIBLE);
            } else {
                viewHolderText.tvSeenRight.setVisibility(View.GONE);
            }
        } else {
            viewHolderText.message_layout_right.setVisibility(View.GONE);
            viewHolderText.message_left.setOnClickListener(null);

            // The avatar is loaded here, but whether it shows is decided later by the grouping
            // block.
            ViewUtils.loadAvatar(viewHolderText.ivUserImage, chatMessage.getUserImageUrl(), chatMessage.getUserName());

            if (!TextUtils.isEmpty(chatMessage.getUserName())) {
                viewHolderText.tvSenderLeft.setVisibility(View.VISIBLE);
                viewHolderText.tvSenderLeft.setText(chatMessage.getUserName());
            } else {
                viewHolderText.tvSenderLeft.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(chatMessage.getMessageText())
                    && chatMessage.isDeleted() != AppHelper.TriState.YES.getValue()) {
                viewHolderText.message_left.setText(chatMessage.getMessageText().trim());
                viewHolderText.delete_image_right.setVisibility(View.GONE);

                if (chatMessage.getDeeplink() != null) {
                    viewHolderText.message_left.setOnClickListener(view -> {
                        onDeeplinkRowClicked(chatMessage, view);
                    });
                }
            }
            if (!TextUtils.isEmpty(chatMessage.getMessageText())
                    && chatMessage.isDeleted() == AppHelper.TriState.YES.getValue()) {
                SpannableString str = new SpannableString(chatMessage.getMessageText().trim());
                str.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
                        0, str.length(),
                        0);
                viewHolderText.message_left.setText(str);
                viewHolderText.delete_image_right.setVisibility(View.VISIBLE);
            }

            loadMetaPreview(viewHolderText, false);

            viewHolderText.time_left.setText(chatPresenter.formatTime(chatMessage.getMessageTime()));
            viewHolderText.message_layout_left.setVisibility(View.VISIBLE);
        }

        // The divider is drawn on the row at unreadIndex - 1 while unreadCount is positive, and
        // drawing it sets unreadMarked, which stops own messages from moving it further. For
        // example, unreadCount 3 and unreadIndex 3 put "3 UNREAD MESSAGE(S)" on position 2.
        if (unreadCount > 0 && unreadIndex - 1 == position) {
            unreadMarked = true;
            viewHolderText.tv_unread_count.setText(String.format(Locale.getDefault(), "%d UNREAD MESSAGE(S)", unreadCount));
            viewHolderText.tv_unread_count.setVisibility(View.VISIBLE);
        } else {
            viewHolderText.tv_unread_count.setVisibility(View.GONE);
        }

        // The day header shows only where the next index, the older message, formats to a
        // different date, and it always shows on the last row. Two messages formatted to the same
        // day hide the header on the newer one.
        viewHolderText.date.setText(chatPresenter.formatDate(chatMessage.getMessageTime()));
        if (position != messages.size() - 1) {
            final MessageV2 futureChatMessage = messages.get(position + 1);

            if (chatPresenter.formatDate(chatMessage.getMessageTime()).equals(chatPresenter.formatDate(futureChatMessage.getMessageTime()))) {
                viewHolderText.date.setVisibility(View.GONE);
            } else {
                viewHolderText.date.setVisibility(View.VISIBLE);
            }

            // When the older neighbour is from the same other user, this row hides the avatar and
            // name: GONE in one-to-one chats, INVISIBLE in groups so the bubble keeps its indent.
            // Otherwise groups show both and one-to-one chats hide both.
            if (futureChatMessage.getUserId() == chatMessage.getUserId() && chatMessage.getUserId() != userId) {

                if (conversationType == AppHelper.ChatType.ONE_2_ONE) {
                    viewHolderText.ivUserImage.setVisibility(View.GONE);
                } else {
                    viewHolderText.ivUserImage.setVisibility(View.INVISIBLE);
                }
                viewHolderText.tvSenderLeft.setVisibility(View.GONE);
            } else {
                if (conversationType == AppHelper.ChatType.ONE_2_ONE) {
                    viewHolderText.tvSenderLeft.setVisibility(View.GONE);
                    viewHolderText.ivUserImage.setVisibility(View.GONE);
                } else {
                    viewHolderText.tvSenderLeft.setVisibility(View.VISIBLE);
                    viewHolderText.ivUserImage.setVisibility(View.VISIBLE);
                }
            }
        } else {

            if (conversationType == AppHelper.ChatType.ONE_2_ONE) {
                viewHolderText.tvSenderLeft.setVisibility(View.GONE);
                viewHolderText.ivUserImage.setVisibility(View.GONE);
            } else {
                viewHolderText.tvSenderLeft.setVisibility(View.VISIBLE);
                viewHolderText.ivUserImage.setVisibility(View.VISIBLE);
            }
            viewHolderText.date.setVisibility(View.VISIBLE);
        }

        // From API 23 (M) the highlight is set as the row's foreground, drawn over its content.
        // Older versions replace the row background instead, with transparent for rows that are
        // not selected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (selectedIds.contains(chatMessage.getMessageId())) {
                viewHolderText.itemView.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
            } else {
                viewHolderText.itemView.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            }
        } else {
            if (selectedIds.contains(chatMessage.getMessageId())) {
                viewHolderText.itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
            } else {
                viewHolderText.itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            }
        }
    }

    /**
     * Opens the message's deeplink; the clicked view is not used.
     */
    private void onDeeplinkRowClicked(MessageV2 chatMessage, View view) {
        openDeeplink(chatMessage.getDeeplink(), context);
    }

    /**
     * Fills a multimedia row. Own messages check for a downloaded copy first, while other users'
     * messages judge their state only from the URL and the doodling file. Both then set the
     * caption and the deleted view, and the shared divider, header, grouping, avatar and highlight
     * logic follows.
     */
    private void bindMultimediaHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderMultimedia viewHolderMultimedia = (ViewHolderMultimedia) holder;
        final MessageV2 chatMessage = messages.get(position);

        if (chatMessage.getUserId() == userId) {

            // Same counting as in text rows, so own messages of either row type move the divider
            // alike.
            if (!unreadMarked && countedOwnMessages.add(chatMessage)) {
                unreadIndex++;
                pendingCount++;
            }
            viewHolderMultimedia.message_layout_left.setVisibility(View.GONE);

            // The right progress bar marks own messages that are still NOT_SENT, which also makes
            // the doodle button answer "In progress..." for them.
            if (chatMessage.getMessageStatus() == MessageStatus.NOT_SENT.getStatus()) {
                viewHolderMultimedia.progress_bar_right.setVisibility(View.VISIBLE);
            } else {
                viewHolderMultimedia.progress_bar_right.setVisibility(View.GONE);
            }

            // Hidden by default and shown again only by the branches below that draw an image.
            viewHolderMultimedia.fab_doodle_right.setVisibility(View.GONE);

            if (position == 0 && chatMessage.getMessageStatus() == MessageStatus.READ.getStatus()) {
                viewHolderMultimedia.tvSeenRight.setVisibility(View.VISIBLE);
            } else {
                viewHolderMultimedia.tvSeenRight.setVisibility(View.GONE);
            }

            // A downloaded attachment is drawn from the local file: the path the presenter stored
            // for this id, or else the message's own local path. The file type is judged from that
            // path's extension.
            if (chatPresenter.isAttachmentDownloaded(chatMessage)) {
                String localPath = chatPresenter.getLocalPath(chatMessage.getMessageId());
                if (TextUtils.isEmpty(localPath)) {
                    localPath = chatMessage.getMessageAttachmentLocalPath();
                }

                String mimeType = chatPresenter.getFileExtension(localPath);

                if (FileUtils.isImageExtension(mimeType)) {
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderMultimedia.imageView_message_right.setPadding(0, 0, 0, 0);

                    ViewUtils.loadLocalImage(viewHolderMultimedia.imageView_message_right, new File(localPath).getAbsolutePath());
                    viewHolderMultimedia.fab_doodle_right.setVisibility(View.VISIBLE);
                } else if (FileUtils.isDocumentExtension(mimeType) || FileUtils.isAudioVideoExtension(mimeType)) {
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolderMultimedia.imageView_message_right.setPadding(20, 20, 20, 20);
                    viewHolderMultimedia.imageView_message_right.setImageResource(FileUtils.getFileIconRes(mimeType));
                } else if (FileUtils.isGifExtension(mimeType)) {
                    // GIFs get a fixed 240 x 125 dp frame and load from the remote URL, not from
                    // the local file.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dpToPxRounded(240), ViewUtils.dpToPxRounded(125));
                    viewHolderMultimedia.message_width_change_layout_right_inner.setLayoutParams(params);
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderMultimedia.imageView_message_right.setPadding(0, 0, 0, 0);
                    ViewUtils.loadImageOrDefault(viewHolderMultimedia.imageView_message_right, chatMessage.getMessageAttachmentUrl(), (Drawable) null);
                    viewHolderMultimedia.imageView_download_right.setVisibility(View.GONE);
                } else {
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolderMultimedia.imageView_message_right.setPadding(20, 20, 20, 20);
                    viewHolderMultimedia.imageView_message_right.setImageResource(R.drawable.ic_unknown_file);
                }
                viewHolderMultimedia.message_width_change_layout_right_inner.setVisibility(View.VISIBLE);
                viewHolderMultimedia.imageView_download_right.setVisibility(View.GONE);
            } else if (chatPresenter.hasAttachment(chatMessage)) {
                String attachmentUrl = chatMessage.getMessageAttachmentUrl();
                String extension = chatPresenter.getAttachmentExtension(chatMessage);

                Attachment attachment = new Attachment();
                attachment.setUrl(attachmentUrl);

                File doodleFile = AttachmentStorage.instance.getDoodlingFile(context, attachment);

                if (FileUtils.isImageExtension(extension)) {
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderMultimedia.imageView_message_right.setPadding(0, 0, 0, 0);

                    if (doodleFile != null && doodleFile.exists()) {
                        ViewUtils.loadLocalImage(viewHolderMultimedia.imageView_message_right, doodleFile.getAbsolutePath());
                        viewHolderMultimedia.imageView_download_right.setVisibility(View.GONE);
                        viewHolderMultimedia.fab_doodle_right.setVisibility(View.VISIBLE);
                    } else {
                        // With no local copy, a blurred image URL from the presenter is shown with
                        // a placeholder, and the download icon invites a tap.
                        String loadUrl = chatPresenter.getBlurredImageUrl(attachmentUrl);
                        ViewUtils.loadImageWithDrawable(viewHolderMultimedia.imageView_message_right, loadUrl, ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.notification_placeholder));
                        viewHolderMultimedia.imageView_download_right.setVisibility(View.VISIBLE);
                    }
                } else if (FileUtils.isDocumentExtension(extension) || FileUtils.isAudioVideoExtension(extension)) {
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolderMultimedia.imageView_message_right.setPadding(20, 20, 20, 20);
                    viewHolderMultimedia.imageView_message_right.setImageResource(FileUtils.getFileIconRes(extension));

                    if (doodleFile != null && doodleFile.exists()) {
                        viewHolderMultimedia.imageView_download_right.setVisibility(View.GONE);
                    } else {
                        viewHolderMultimedia.imageView_download_right.setVisibility(View.VISIBLE);
                    }
                } else if (FileUtils.isGifExtension(extension)) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dpToPxRounded(240), ViewUtils.dpToPxRounded(125));
                    viewHolderMultimedia.message_width_change_layout_right_inner.setLayoutParams(params);
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderMultimedia.imageView_message_right.setPadding(0, 0, 0, 0);
                    ViewUtils.loadImageOrDefault(viewHolderMultimedia.imageView_message_right, attachmentUrl, (Drawable) null);
                    viewHolderMultimedia.imageView_download_right.setVisibility(View.GONE);
                } else {
                    viewHolderMultimedia.imageView_message_right.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolderMultimedia.imageView_message_right.setPadding(20, 20, 20, 20);
                    viewHolderMultimedia.imageView_message_right.setImageResource(R.drawable.ic_unknown_file);

                    if (doodleFile != null && doodleFile.exists()) {
                        viewHolderMultimedia.imageView_download_right.setVisibility(View.GONE);
                    } else {
                        viewHolderMultimedia.imageView_download_right.setVisibility(View.VISIBLE);
                    }
                }
                viewHolderMultimedia.message_width_change_layout_right_inner.setVisibility(View.VISIBLE);
            } else {
                // A message without an attachment hides the media frame, leaving only the caption.
                viewHolderMultimedia.message_width_change_layout_right_inner.setVisibility(View.GONE);
            }
            // A non-empty caption is shown under the attachment. Its listener is cleared first and
            // set again only when the message has a deeplink and is not deleted.
            if (chatMessage.getMessageText() != null && !TextUtils.isEmpty(String.valueOf(chatMessage.getMessageText()))) {
                viewHolderMultimedia.message_right.setText(chatMessage.getMessageText().trim());
                viewHolderMultimedia.message_right.setVisibility(View.VISIBLE);
                viewHolderMultimedia.message_right.setOnClickListener(null);
                if (chatMessage.getDeeplink() != null
                        && chatMessage.isDeleted() != AppHelper.TriState.YES.getValue()) {
                    viewHolderMultimedia.message_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDeeplink(chatMessage.getDeeplink(), context);
                        }
                    });
                }
            } else {
                viewHolderMultimedia.message_right.setVisibility(View.GONE);
            }

            viewHolderMultimedia.time_right.setText(chatPresenter.formatTime(chatMessage.getMessageTime()));

            // A deleted message hides the whole bubble and shows its text, already replaced by
            // markMessagesDeleted, in the separate deleted view.
            if (chatMessage.isDeleted() == AppHelper.TriState.YES.getValue()) {
                viewHolderMultimedia.message_layout_right.setVisibility(View.GONE);
                viewHolderMultimedia.deletedMsgRight.setVisibility(View.VISIBLE);
                viewHolderMultimedia.deletedMsgRight.setText(chatMessage.getMessageText().trim());
            } else {
                viewHolderMultimedia.deletedMsgRight.setVisibility(View.GONE);
                viewHolderMultimedia.message_layout_right.setVisibility(View.VISIBLE);
            }
        } else {
            // Other users' attachments never consult isAttachmentDownloaded; a local copy is
            // recognised only through the doodling file from AttachmentStorage.
            viewHolderMultimedia.message_layout_right.setVisibility(View.GONE);
            viewHolderMultimedia.fab_doodle_left.setVisibility(View.GONE);

            if (chatPresenter.hasAttachment(chatMessage)) {
                String attachmentUrl = chatMessage.getMessageAttachmentUrl();
                String extension = chatPresenter.getAttachmentExtension(chatMessage);

                Attachment attachment = new Attachment();
                attachment.setUrl(attachmentUrl);

                File doodleFile = AttachmentStorage.instance.getDoodlingFile(context, attachment);

                if (FileUtils.isImageExtension(extension)) {
                    viewHolderMultimedia.imageView_message_left.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderMultimedia.imageView_message_left.setPadding(0, 0, 0, 0);
                    viewHolderMultimedia.progress_bar_left.setVisibility(View.GONE);

                    if (doodleFile != null && doodleFile.exists()) {
                        ViewUtils.loadLocalImage(viewHolderMultimedia.imageView_message_left, doodleFile.getAbsolutePath());
                        viewHolderMultimedia.imageView_download_left.setVisibility(View.GONE);
                        viewHolderMultimedia.fab_doodle_left.setVisibility(View.VISIBLE);
                    } else {
                        String loadUrl = chatPresenter.getBlurredImageUrl(attachmentUrl);
                        ViewUtils.loadImageWithDrawable(viewHolderMultimedia.imageView_message_left, loadUrl, ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.notification_placeholder));
                        viewHolderMultimedia.imageView_download_left.setVisibility(View.VISIBLE);
                    }
                } else if (FileUtils.isDocumentExtension(extension) || FileUtils.isAudioVideoExtension(extension)) {
                    viewHolderMultimedia.imageView_message_left.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolderMultimedia.imageView_message_left.setPadding(20, 20, 20, 20);
                    viewHolderMultimedia.imageView_message_left.setImageResource(FileUtils.getFileIconRes(extension));

                    if (doodleFile != null && doodleFile.exists()) {
                        viewHolderMultimedia.imageView_download_left.setVisibility(View.GONE);
                    } else {
                        viewHolderMultimedia.imageView_download_left.setVisibility(View.VISIBLE);
                    }
                } else if (FileUtils.isGifExtension(extension)) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dpToPxRounded(240), ViewUtils.dpToPxRounded(125));
                    viewHolderMultimedia.message_width_change_layout_left_inner.setLayoutParams(params);
                    viewHolderMultimedia.imageView_message_left.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolderMultimedia.imageView_message_left.setPadding(0, 0, 0, 0);
                    ViewUtils.loadImageOrDefault(viewHolderMultimedia.imageView_message_left, attachmentUrl, (Drawable) null);
                    viewHolderMultimedia.imageView_download_left.setVisibility(View.GONE);
                } else {
                    viewHolderMultimedia.imageView_message_left.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolderMultimedia.imageView_message_left.setPadding(20, 20, 20, 20);
                    viewHolderMultimedia.progress_bar_left.setVisibility(View.GONE);
                    viewHolderMultimedia.imageView_message_left.setImageResource(R.drawable.ic_unknown_file);

                    if (doodleFile != null && doodleFile.exists()) {
                        viewHolderMultimedia.imageView_download_left.setVisibility(View.GONE);
                    } else {
                        viewHolderMultimedia.imageView_download_left.setVisibility(View.VISIBLE);
                    }
                }
                viewHolderMultimedia.message_width_change_layout_left_inner.setVisibility(View.VISIBLE);
            } else {
                viewHolderMultimedia.message_width_change_layout_left_inner.setVisibility(View.GONE);
            }

            // The name is set here, but its visibility is set twice: by conversation type just
            // below, and again by the grouping block after the divider, which runs last and wins.
            viewHolderMultimedia.tvSenderLeft.setText(chatPresenter.trimName(chatMessage.getUserName()));

            if (conversationType == AppHelper.ChatType.GROUP) {
                viewHolderMultimedia.tvSenderLeft.setVisibility(View.VISIBLE);
            } else {
                viewHolderMultimedia.tvSenderLeft.setVisibility(View.GONE);
            }

            if (chatMessage.getMessageText() != null && !TextUtils.isEmpty(String.valueOf(chatMessage.getMessageText()))) {
                viewHolderMultimedia.message_left.setText(chatMessage.getMessageText().trim());
                viewHolderMultimedia.message_left.setVisibility(View.VISIBLE);
                viewHolderMultimedia.message_left.setOnClickListener(null);
                if (chatMessage.getDeeplink() != null
                        && chatMessage.isDeleted() != AppHelper.TriState.YES.getValue()) {
                    viewHolderMultimedia.message_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDeeplink(chatMessage.getDeeplink(), context);
                        }
                    });
                }
            } else {
                viewHolderMultimedia.message_left.setVisibility(View.GONE);
            }
            viewHolderMultimedia.time_left.setText(chatPresenter.formatTime(chatMessage.getMessageTime()));

            if (chatMessage.isDeleted() == AppHelper.TriState.YES.getValue()) {
                viewHolderMultimedia.message_layout_left.setVisibility(View.GONE);
                viewHolderMultimedia.deletedMsgLeft.setVisibility(View.VISIBLE);
                viewHolderMultimedia.deletedMsgLeft.setText(chatMessage.getMessageText().trim());
            } else {
                viewHolderMultimedia.deletedMsgLeft.setVisibility(View.GONE);
                viewHolderMultimedia.message_layout_left.setVisibility(View.VISIBLE);
            }
        }


        // Same divider rule as in text rows, so the divider can land on either kind of row.
        if (unreadCount > 0 && unreadIndex - 1 == position) {
            unreadMarked = true;
            viewHolderMultimedia.tv_unread_count.setText(String.format(Locale.getDefault(), "%d UNREAD MESSAGE(S)", unreadCount));
            viewHolderMultimedia.tv_unread_count.setVisibility(View.VISIBLE);
        } else {
            viewHolderMultimedia.tv_unread_count.setVisibility(View.GONE);
        }

        viewHolderMultimedia.date.setText(chatPresenter.formatDate(chatMessage.getMessageTime()));
        if (position != messages.size() - 1) {
            MessageV2 futureChatMessage = messages.get(position + 1);

            if (chatPresenter.formatDate(chatMessage.getMessageTime()).equals(chatPresenter.formatDate(futureChatMessage.getMessageTime()))) {
                viewHolderMultimedia.date.setVisibility(View.GONE);
            } else {
                viewHolderMultimedia.date.setVisibility(View.VISIBLE);
            }

            // Same grouping rule as in text rows, applied after the sender-name visibility set
            // above.
            if (futureChatMessage.getUserId() == chatMessage.getUserId() && chatMessage.getUserId() != userId) {

                if (conversationType == AppHelper.ChatType.ONE_2_ONE) {
                    viewHolderMultimedia.ivUserImage.setVisibility(View.GONE);
                } else {
                    viewHolderMultimedia.ivUserImage.setVisibility(View.INVISIBLE);
                }
                viewHolderMultimedia.tvSenderLeft.setVisibility(View.GONE);
            } else {
                if (conversationType == AppHelper.ChatType.ONE_2_ONE) {
                    viewHolderMultimedia.tvSenderLeft.setVisibility(View.GONE);
                    viewHolderMultimedia.ivUserImage.setVisibility(View.GONE);
                } else {
                    viewHolderMultimedia.tvSenderLeft.setVisibility(View.VISIBLE);
                    viewHolderMultimedia.ivUserImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (conversationType == AppHelper.ChatType.ONE_2_ONE) {
                viewHolderMultimedia.tvSenderLeft.setVisibility(View.GONE);
                viewHolderMultimedia.ivUserImage.setVisibility(View.GONE);
            } else {
                viewHolderMultimedia.tvSenderLeft.setVisibility(View.VISIBLE);
                viewHolderMultimedia.ivUserImage.setVisibility(View.VISIBLE);
            }
            viewHolderMultimedia.date.setVisibility(View.VISIBLE);
        }
        // The avatar image is loaded on every row, own messages included, after the grouping block
        // has set its visibility.
        ViewUtils.loadAvatar(viewHolderMultimedia.ivUserImage, chatMessage.getUserImageUrl(), chatMessage.getUserName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (selectedIds.contains(chatMessage.getMessageId())) {
                viewHolderMultimedia.itemView.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
            } else {
                viewHolderMultimedia.itemView.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            }
        } else {
            if (selectedIds.contains(chatMessage.getMessageId())) {
                viewHolderMultimedia.itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
            } else {
                viewHolderMultimedia.itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            }
        }
    }

    /**
     * Hides the card first so a recycled holder does not keep an old preview, then takes the first
     * URLSpan whose URL matches Patterns.WEB_URL. A cached UrlMeta is shown at once. A cache miss
     * starts a fetch and leaves the card hidden; the refresh after the fetch rebinds the row,
     * which then finds the cache entry. Text with no such link shows no card.
     */
    private void loadMetaPreview(ViewHolderText holder, boolean isRight) {
        String todoUrl = null;

        if (isRight) {
            holder.rl_meta_layout_right.setVisibility(View.GONE);

            if (holder.message_right.getUrls().length > 0) {
                for (URLSpan span : holder.message_right.getUrls()) {
                    if (Patterns.WEB_URL.matcher(span.getURL()).matches()) {
                        todoUrl = span.getURL();
                        break;
                    }
                }
            }
            if (todoUrl != null) {
                if (UrlMetaCache.getInstance().get(todoUrl) == null) {
                    fetchUrlMeta(todoUrl);
                } else {
                    bindMetaPreview(holder, UrlMetaCache.getInstance().get(todoUrl), isRight);
                }
            }
        } else {
            holder.rl_meta_layout_left.setVisibility(View.GONE);
            if (holder.message_left.getUrls().length > 0) {
                for (URLSpan span : holder.message_left.getUrls()) {
                    if (Patterns.WEB_URL.matcher(span.getURL()).matches()) {
                        todoUrl = span.getURL();
                        break;
                    }
                }
            }
            if (todoUrl != null) {
                if (UrlMetaCache.getInstance().get(todoUrl) == null)
                    fetchUrlMeta(todoUrl);
                else
                    bindMetaPreview(holder, UrlMetaCache.getInstance().get(todoUrl), isRight);
            }
        }
    }

    /**
     * Stores the result under the URL that was requested, the same key loadMetaPreview looks up,
     * then refreshes every row. onMetaError does nothing, so nothing is cached and each later bind
     * of that row requests the URL again. Binds that happen before a result arrives each start
     * their own fetch.
     */
    private void fetchUrlMeta(String url) {
        metaFetcher.fetch(new MetaCallback() {
            @Override
            public void onMetaLoaded(UrlMeta urlMeta, boolean isWebLink) {

                UrlMetaCache.getInstance()
                        .put(url, urlMeta);
                notifyDataSetChanged();

            }

            @Override
            public void onMetaError() {

            }
        }, url);
    }

    /**
     * Fills the card on the chosen side with the title, description and URL, and shows only the
     * first image URL; an empty image list hides the image view.
     */
    private void bindMetaPreview(ViewHolderText holder, final UrlMeta urlMeta, boolean isRight) {
        if (isRight) {
            holder.rl_meta_layout_right.setVisibility(View.VISIBLE);
            holder.tv_meta_title_right.setText(urlMeta.getTitle());
            holder.tv_meta_description_right.setText(urlMeta.getDescription());
            holder.tv_meta_url_right.setText(urlMeta.getUrl());

            if (urlMeta.getImageUrls().size() > 0) {
                holder.iv_meta_right.setVisibility(View.VISIBLE);
                ViewUtils.loadPlaceholderImage(holder.iv_meta_right, urlMeta.getImageUrls().get(0), null);
            } else {
                holder.iv_meta_right.setVisibility(View.GONE);
            }
        } else {
            holder.rl_meta_layout_left.setVisibility(View.VISIBLE);
            holder.tv_meta_title_left.setText(urlMeta.getTitle());
            holder.tv_meta_description_left.setText(urlMeta.getDescription());
            holder.tv_meta_url_left.setText(urlMeta.getUrl());

            if (urlMeta.getImageUrls().size() > 0) {
                holder.iv_meta_left.setVisibility(View.VISIBLE);
                ViewUtils.loadPlaceholderImage(holder.iv_meta_left, urlMeta.getImageUrls().get(0), null);
            } else {
                holder.iv_meta_left.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A null deeplink is ignored; otherwise routing goes to DeeplinkRouter with null as its third
     * argument.
     */
    private void openDeeplink(DeeplinkModel deeplinkModel, Context context) {
        if (deeplinkModel != null) {
            DeeplinkRouter.instance.performDeeplinkAction(context, deeplinkModel, null);
        }
    }

    /**
     * May be set or replaced at any time, because the download handlers read it only when a tap
     * finds the permission missing.
     */
    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }


}
