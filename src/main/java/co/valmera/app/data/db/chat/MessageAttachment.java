/*
 * Row model for one stored attachment: a nullable key, a message id and a text path.
 */
package co.valmera.app.data.db.chat;

public class MessageAttachment {

    Integer id;

    Integer messageId;

    String localPath;

    public MessageAttachment(Integer messageId, String localPath) {
        this.messageId = messageId;
        this.localPath = localPath;
    }
}
