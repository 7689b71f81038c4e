/*
 * Maps DbMessage objects to rows of DB_MESSAGE for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. bindValues fills an insert or update statement by column position,
 * and readEntity reads a cursor row back into an object. The Properties ordinals, the CREATE TABLE
 * column order, the bind indexes (ordinal plus one) and the cursor offsets must all agree, or
 * values land in the wrong columns. The key is the SQLite rowid in _id, which is copied into the
 * entity after insert.
 */
package co.valmera.app.data.model.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the local DbMessage table ("DB_MESSAGE"), in the form greenDAO generates.
 */
public class DbMessageDao extends AbstractDao<DbMessage, Long> {

    public static final String TABLENAME = "DB_MESSAGE";

    /** The columns of the table, in order. */
    public static class Properties {
        /**
         * Ordinal 0 is bound at index 1 and read at offset; it is the _id column, the rowid alias
         * and primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The three int ids are NOT NULL columns, and an unset one is stored as its default of -1.
         */
        public final static Property MessageId = new Property(1, int.class, "messageId", false, "MESSAGE_ID");
        public final static Property ConversationId = new Property(2, int.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property SenderId = new Property(3, int.class, "senderId", false, "SENDER_ID");
        /**
         * The four text columns allow NULL and are bound only when the value is non-null.
         */
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property AttachmentUrl = new Property(5, String.class, "attachmentUrl", false, "ATTACHMENT_URL");
        public final static Property LocalAttachmentUrl = new Property(6, String.class, "localAttachmentUrl", false, "LOCAL_ATTACHMENT_URL");
        public final static Property CreatedAt = new Property(7, String.class, "createdAt", false, "CREATED_AT");
    }

    public DbMessageDao(DaoConfig config) {
        super(config);
    }

    public DbMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MESSAGE_ID\" INTEGER NOT NULL," +
                "\"CONVERSATION_ID\" INTEGER NOT NULL," +
                "\"SENDER_ID\" INTEGER NOT NULL," +
                "\"MESSAGE\" TEXT," +
                "\"ATTACHMENT_URL\" TEXT," +
                "\"LOCAL_ATTACHMENT_URL\" TEXT," +
                "\"CREATED_AT\" TEXT" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MESSAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbMessage entity) {
        // Clearing drops the previous entity's bindings, so each null field skipped below is
        // stored as NULL rather than a stale value.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id inserts NULL into _id, which lets SQLite choose the next rowid.
        if (id != null) stmt.bindLong(1, id);
        // The bind index is the ordinal plus one: MESSAGE_ID has ordinal 1 and goes to index 2.
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getConversationId());
        stmt.bindLong(4, entity.getSenderId());
        String message = entity.getMessage();
        if (message != null) stmt.bindString(5, message);
        String attachmentUrl = entity.getAttachmentUrl();
        if (attachmentUrl != null) stmt.bindString(6, attachmentUrl);
        String localAttachmentUrl = entity.getLocalAttachmentUrl();
        if (localAttachmentUrl != null) stmt.bindString(7, localAttachmentUrl);
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) stmt.bindString(8, createdAt);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbMessage entity) {
        // Identical to the DatabaseStatement overload; a change to one must be made to the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getConversationId());
        stmt.bindLong(4, entity.getSenderId());
        String message = entity.getMessage();
        if (message != null) stmt.bindString(5, message);
        String attachmentUrl = entity.getAttachmentUrl();
        if (attachmentUrl != null) stmt.bindString(6, attachmentUrl);
        String localAttachmentUrl = entity.getLocalAttachmentUrl();
        if (localAttachmentUrl != null) stmt.bindString(7, localAttachmentUrl);
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) stmt.bindString(8, createdAt);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of _id, and the other columns follow it in ordinal order.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbMessage readEntity(Cursor cursor, int offset) {
        DbMessage entity = new DbMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbMessage entity, int offset) {
        // Column offset+k holds ordinal k. For example, with offset 0, SENDER_ID (ordinal 3) is
        // read from index 3.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // The int columns skip the null check because they are declared NOT NULL.
        entity.setMessageId(cursor.getInt(offset + 1));
        entity.setConversationId(cursor.getInt(offset + 2));
        entity.setSenderId(cursor.getInt(offset + 3));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttachmentUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalAttachmentUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedAt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbMessage entity, long rowId) {
        // Copies the new rowid into the entity so that later updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DbMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
