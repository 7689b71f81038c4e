/*
 * Contract for storing, clearing and looking up attachment paths by message id.
 */
package co.valmera.app.data.db.chat;

public interface MessageAttachmentDao {
    public void insert(MessageAttachment attachment);

    public void deleteAll();

    String getLocalPath(final int messageId);
}
