/*
 * Backs the chat message store with the attachment database: message text goes into the local_path
 * column, keyed by message id, and is read back from there.
 */
package co.valmera.app.data.db.chat;

import android.content.Context;

import androidx.room.Room;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessageAttachmentRepository_Impl implements ChatMessageStore {

    private final MessageAttachmentDatabase database;

    @Inject
    public MessageAttachmentRepository_Impl(Context context) {
        // allowMainThreadQueries lifts Room's main-thread check, so every method here may block
        // the calling thread on disk I/O.
        database = Room.databaseBuilder(context, MessageAttachmentDatabase.class, "message-attachment-db")
                .allowMainThreadQueries()
                .build();
    }

    @Override
    public void updateMessage(int messageId, String message) {
        // Each call inserts another row, and earlier rows for the same id remain.
        database.getMessageAttachmentDao().insert(new MessageAttachment(messageId, message));
    }

    @Override
    public String getMessageText(int messageId) {
        return database.getMessageAttachmentDao().getLocalPath(messageId);
    }

    @Override
    public void clearAll() {
        database.getMessageAttachmentDao().deleteAll();
    }
}
