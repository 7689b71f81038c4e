/*
 * Room database exposing the single attachment DAO to callers.
 */
package co.valmera.app.data.db.chat;

import androidx.room.RoomDatabase;

public abstract class MessageAttachmentDatabase extends RoomDatabase {

    public abstract MessageAttachmentDao getMessageAttachmentDao();
}
