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
    String newMessageKey();
    String getCurrentTime();
    /**
     * With clear the page replaces the messages shown; otherwise it goes after them.
     */
    void showMessages(boolean clear, ArrayList<MessageV2> messages);
    void showConversation(Conversation conversation);
    void appendMessage(MessageV2 value);
    /**
     * The conversation was changed with this update type and value.
     */
    void onConversationUpdated(int type, int value);
    void setInternetBanner(boolean isConnected);
    void showMessageError(String message);
    void setParticipants(List<ChatUser> users);
    void updateMessage(MessageV2 messageV2);
    /** The list changed in place (a message kept while offline). */
    void refreshMessages();
    /** A new local message to show and send. */
    void addLocalMessage(MessageV2 message);
    /** The first message started the conversation. */
    void onChatCreated();
    void onChatCreationFailed();
}
