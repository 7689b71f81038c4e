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
    boolean hasMoreMessages();
    boolean isGroupChat();
    boolean isLoading();
    void setMessages(ArrayList<DbMessage> messages);
    void copyToClipboard(String text);
    void setConversation(Conversation conversation);
    Conversation getConversation();
    DbParticipant getSelectedParticipant();

    /**
     * Starts a conversation with the selected participant by sending its first message.
     */
    void startConversation(String message, String fileUrl, MessageV2 requestModel, int sourceType, int sourceId);
    void updateConversation(int conversationId, int value, int type);
    void updatePermission(int conversationId, int value);
    void deleteMessages(int conversationId, List<Integer> messageIds);
    void setSelectedParticipant(DbParticipant participant);
    void saveLocalPath(int messageId, String localPath);
    /**
     * Asks whether a conversation with this participant exists, and opens it if so.
     */
    void checkConversation(int participantId);

    String getLocalPath(int messageId);
    void sendMessage(File attachment, int requestCode, String text);
    void downloadAttachment(String attachmentUrl, DownloadCallback downloadCallback);
    /**
     * These checks take a DbMessage, while the one for a MessageV2 also falls back on the saved
     * local path.
     */
    boolean isAttachmentDownloaded(DbMessage dbMessage);
    boolean hasAttachment(DbMessage dbMessage);
    boolean isAttachmentDownloaded(MessageV2 messageV2);
    /**
     * A lastMessageId of -1 loads the newest page, another id the page before it; clear replaces
     * the messages shown.
     */
    void loadMessages(boolean clear, int conversationId, int lastMessageId);
    String getAccessToken();

    int getOrgCustomMessagesCount();
    String getAttachmentExtension(DbMessage dbMessage);
    boolean hasAttachment(MessageV2 messageV2);
    String getBlurredImageUrl(String imageUrl);
    String getLocalAttachmentExtension(DbMessage dbMessage);
    String getAttachmentExtension(MessageV2 messageV2);
    void showError(String errorMsg);

    String formatDate(String time);
    String formatTime(String time);
    String trimName(String name);
    String getFileExtension(String url);
    void openAttachment(DbMessage dbMessage);
    void openAttachment(MessageV2 message);

    void loadConversation(int conversationId);
    void leaveConversation(int conversationId);
    void loadParticipants(int conversationId);

    int getUserId();
}
