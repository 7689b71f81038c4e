/*
 * Binds a list of Conversation objects to RecyclerView rows and keeps that list in step with
 * socket events. The adapter works on the very ArrayList passed to its constructor, so the caller
 * and every update method share one list. Each event handler finds its row by a linear search on
 * conversation id and ignores ids that are not listed. Handlers that reorder the list redraw
 * everything, while in-place changes refresh a single row. ConversationItemType picks the row
 * layout and decides whether the message, time, unread and online parts are bound.
 */
package co.valmera.app.ui.common.chatV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.LastMessageDetails;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.data.model.chatV2.events.MessageSocketEvent;
import co.valmera.app.data.model.chatV2.events.OnlineOfflineSocketEvent;
import co.valmera.app.data.model.chatV2.events.TypingSocketEvent;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;

/**
 * The chats list: one row a conversation, the latest first, kept up to date by the chat events
 * (a conversation added, changed or removed, someone typing or coming online, a new message).
 * A tap goes to the listener.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    public interface ConversationActionListener {
        void onConversationClicked(Conversation conversation);
    }

    private final Context context;
    /**
     * Held without copying; changes the caller makes to this list outside these methods show only
     * after a notify call.
     */
    private final ArrayList<Conversation> conversations;
    private final ConversationActionListener listener;
    private final ConversationItemType itemType;

    public ConversationAdapter(Context context, ArrayList<Conversation> conversations, ConversationActionListener listener, ConversationItemType itemType) {
        this.context = context;
        this.conversations = conversations;
        this.listener = listener;
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // itemType alone chooses the layout; viewType is not used, so every row shares one layout.
        return new ConversationViewHolder(LayoutInflater.from(context).inflate(itemType.getLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        Conversation conversation = conversations.get(position);
        holder.name.setText(conversation.getConversationName());
        ViewUtils.loadCircularImage(holder.image, conversation.getConversationImage(), conversation.getConversationName());
        // Set again on every bind, so a recycled row reports the conversation it now shows.
        holder.itemView.setOnClickListener(v -> listener.onConversationClicked(conversation));
        // Compact rows stop after picture, name and click listener.
        if (!itemType.isFull()) return;
        LastMessageDetails last = conversation.getLastMessageDetails();
        // Boolean.TRUE.equals treats a null typing flag as not typing.
        if (Boolean.TRUE.equals(conversation.isTyping())) {
            holder.lastMessage.setText(context.getString(R.string.label_typing, conversation.getWhoIsTyping()));
        } else {
            // A missing details object blanks the text, so a recycled row does not keep an older
            // conversation's message.
            holder.lastMessage.setText(last == null ? "" : last.getLastMessageText());
        }
        // The stored time is parsed with the date_format_Z_gmt pattern and shown with
        // date_format_hour_minute_month_name; a missing time shows nothing.
        holder.time.setText(last == null || last.getLastMessageTime() == null ? ""
                : DateUtils2.formatDate(last.getLastMessageTime(), context.getString(R.string.date_format_Z_gmt), context.getString(R.string.date_format_hour_minute_month_name)));
        // A count of 0 or less hides the badge; the text is set either way.
        holder.unread.setVisibility(conversation.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(conversation.getUnreadMessageCount()));
        // The dot shows only when isOnline equals the YES value of AppHelper.TriState; any other
        // value hides it.
        holder.online.setVisibility(conversation.isOnline() == AppHelper.TriState.YES.getValue() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    /**
     * Returns the first match; -1 means not found, and every caller returns early or skips the
     * removal on -1.
     */
    private int indexOf(int conversationId) {
        for (int i = 0; i < conversations.size(); i++) {
            if (conversations.get(i).getConversationId() == conversationId) return i;
        }
        return -1;
    }

    /**
     * Appends to the rows already held rather than replacing them, so clear must come first to
     * replace the list; a null list only triggers a redraw.
     */
    public void setConversations(ArrayList<Conversation> list) {
        if (list != null) conversations.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        conversations.clear();
        notifyDataSetChanged();
    }

    /** A new conversation goes on top (replacing its old row); the one open has nothing unread. */
    public void addConversation(Conversation conversation, int selectedConversationId) {
        int index = indexOf(conversation.getConversationId());
        if (index != -1) conversations.remove(index);
        // Example: with ids [5, 7, 9] and an incoming 7 while 7 is open, index 1 is removed, the
        // unread count becomes 0 and the list becomes [7, 5, 9].
        if (conversation.getConversationId() == selectedConversationId) conversation.setUnreadMessageCount(0);
        conversations.add(0, conversation);
        // Full redraw, since a row moved and the list may have grown by one.
        notifyDataSetChanged();
    }

    public void updateConversation(Conversation conversation) {
        int index = indexOf(conversation.getConversationId());
        // Unknown ids are dropped here, while addConversation inserts them.
        if (index == -1) return;
        // Replaces the stored object, so any typing or online state set earlier now comes from the
        // new object.
        conversations.set(index, conversation);
        notifyItemChanged(index);
    }

    public void removeConversation(int conversationId) {
        int index = indexOf(conversationId);
        if (index == -1) return;
        conversations.remove(index);
        notifyItemRemoved(index);
    }

    public void setTyping(TypingSocketEvent event, boolean typing) {
        int index = indexOf(event.getConversationId());
        if (index == -1) return;
        conversations.get(index).setTyping(typing);
        // The user name is stored even when typing is false; the bind shows it only while typing
        // is true.
        conversations.get(index).setWhoIsTyping(event.getUserName());
        notifyItemChanged(index);
    }

    public void updateOnlineStatus(OnlineOfflineSocketEvent event) {
        int index = indexOf(event.getConversationId());
        if (index == -1) return;
        conversations.get(index).setOnline(event.isOnline());
        notifyItemChanged(index);
    }

    /** A new message: its conversation shows it, counts it unread and moves to the top. */
    public void updateLastMessage(MessageSocketEvent event) {
        // Checked before indexOf, which takes an int; unboxing a null id there would throw.
        if (event.getConversationId() == null) return;
        int index = indexOf(event.getConversationId());
        MessageV2 message = event.getMessage();
        if (index == -1 || message == null) return;
        Conversation conversation = conversations.remove(index);
        // An existing details object is updated in place; otherwise a new one is made.
        LastMessageDetails last = conversation.getLastMessageDetails() == null ? new LastMessageDetails() : conversation.getLastMessageDetails();
        last.setLastMessageId(message.getMessageId());
        last.setLastMessageText(message.getMessageText());
        last.setLastMessageTime(message.getMessageTime());
        last.setLastMessageCreatedBy(message.getUserId());
        conversation.setLastMessageDetails(last);
        // Example: a row at index 3 with 2 unread moves to index 0 and shows 3.
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        conversations.add(0, conversation);
        notifyDataSetChanged();
    }

    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        final CircularImageView image;
        final TextView name;
        final TextView lastMessage;
        final TextView time;
        final TextView unread;
        final View online;

        ConversationViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_conversation_image);
            name = itemView.findViewById(R.id.tv_conversation_name);
            lastMessage = itemView.findViewById(R.id.tv_last_message);
            time = itemView.findViewById(R.id.tv_last_message_time);
            unread = itemView.findViewById(R.id.tv_unread_count);
            online = itemView.findViewById(R.id.iv_conversation_online);
        }
    }
}
