package co.valmera.app.data.db.chat;

import androidx.room.r;

/**
 * Declares the one DAO this database exposes. MessageAttachmentDatabase_Impl supplies it lazily.
 */
public abstract class MessageAttachmentDatabase extends r {

    public abstract MessageAttachmentDao getMessageAttachmentDao();
}
