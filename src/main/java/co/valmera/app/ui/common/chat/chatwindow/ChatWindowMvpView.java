package co.valmera.app.ui.common.chat.chatwindow;

import co.valmera.app.data.model.chatV2.ChatUser;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract the chat presenter drives: loading state, message list updates, connectivity
 * banner and participants.
 */
public interface ChatWindowMvpView extends MvpView {
    void showEmptyState();
    void scrollToBottom();
    void clearInput();
    BaseActivity getBaseActivity();
    void showLoading();
    void hideLoading();
    String getChatTitle();
    String getChatSubTitle();
    /**
     * The flag reports whether loading has stopped, which the view can use to stop asking for more
     * messages.
     */
    void showMessages(boolean loadedStopped, ArrayList<MessageV2> messages);
    void showConversation(Conversation conversation);
    void appendMessage(MessageV2 value);
    /**
     * Receives the total and unread message counts for the conversation.
     */
    void updateMessageRange(int totalCount, int unreadCount);
    void setInternetBanner(boolean isConnected);
    void showMessageError(String message);
    void setParticipants(List<ChatUser> users);
    void updateMessage(MessageV2 messageV2);
    /** The list changed in place (a message kept while offline). */
    void appendMessage();
    /** A new local message to show and send. */
    void addParticipant(MessageV2 message);
    /** The first message started the conversation. */
    void onChatCreated();
    void onChatCreationFailed();
}
