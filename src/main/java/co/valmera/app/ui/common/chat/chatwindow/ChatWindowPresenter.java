package co.valmera.app.ui.common.chat.chatwindow;

import co.valmera.app.data.model.chat.DbMessage;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.ui.base.MvpPresenter;
import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.common.utils.download.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter contract for one chat window: conversation state, incoming message handling,
 * participants and per-message actions.
 */
public interface ChatWindowPresenter<V extends MvpView> extends MvpPresenter<V> {
    boolean isGroupChat();
    boolean isLoadingMore();
    boolean isReplyEnabled();
    void setMessages(ArrayList<DbMessage> messages);
    void setChatTitle(String title);
    void setConversation(Conversation conversation);
    Conversation getConversation();
    DbParticipant getSelfParticipant();

    /**
     * Handles one incoming message for a conversation together with its total and unread counts.
     */
    void handleMessage(String conversationId, String chatKey, MessageV2 message, int totalCount, int unreadCount);
    void updateMessageStatus(int messageId, int status, int userId);
    void updateUnreadCount(int userId, int unreadCount);
    void addParticipantIds(int type, List<Integer> userIds);
    void addParticipant(DbParticipant participant);
    void updateParticipantName(int userId, String name);
    /**
     * The total count is passed so the read state can be set up to that many messages.
     */
    void markAsRead(int totalCount);

    String getUserName(int userId);
    void uploadAttachment(File image, int imageCompressionSize, String imageType);
    void showChatOptions(String fileUrl, DownloadCallback downloadCallback);
    /**
     * These checks take a DbMessage, while the editable check takes a MessageV2.
     */
    boolean isMessageSeen(DbMessage dbMessage);
    boolean isMessageDeletable(DbMessage dbMessage);
    boolean isMessageEditable(MessageV2 dbMessage);
    /**
     * The flag is the typing state of the user with this id and user type.
     */
    void setTypingState(boolean b, int userId, int userType);
    String getChatKey();

    int getMessageCount();
    String getMessageSenderName(DbMessage dbMessage);
    boolean isMessageFromSelf(MessageV2 messageV2);
    String formatTimestamp(String timestamp);
    String getMessageText(DbMessage dbMessage);
    String getMessageBody(MessageV2 messageV2);
    void showError(String errorMsg);

    String getDisplayName(String name);
    String getAvatarUrl(String url);
    String getFileName(String url);
    String getFileExtension(String url);
    void deleteMessage(DbMessage dbMessage);
    void retryMessage(MessageV2 retryingMessage);

    void showUserProfile(int senderId);
    void removeParticipant(int senderId);
    void blockUser(int userId);

    int getUserId();
}
