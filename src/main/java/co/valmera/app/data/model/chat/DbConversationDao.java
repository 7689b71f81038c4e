/*
 * Maps DbConversation objects to rows of a SQLite table for greenDAO. bindValues writes an object
 * into a statement, and readEntity rebuilds one from a cursor row. Both rely on the column order
 * in Properties, so the Property ordinals, the CREATE TABLE columns, the bind indexes and the
 * cursor offsets must all agree. A new object has no key until updateKeyAfterInsert copies in the
 * row id.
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
 * greenDAO access to the local DbConversation table ("DB_CONVERSATION"), in the form greenDAO generates.
 */
public class DbConversationDao extends AbstractDao<DbConversation, Long> {

    public static final String TABLENAME = "DB_CONVERSATION";

    /** The columns of the table, in order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property ConversationType = new Property(2, int.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property ConversationName = new Property(3, String.class, "conversationName", false, "CONVERSATION_NAME");
        public final static Property ConversationImgUrl = new Property(4, String.class, "conversationImgUrl", false, "CONVERSATION_IMG_URL");
        public final static Property ReplyStatus = new Property(5, int.class, "replyStatus", false, "REPLY_STATUS");
    }

    public DbConversationDao(DaoConfig config) {
        super(config);
    }

    public DbConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONVERSATION_TYPE and REPLY_STATUS are NOT NULL because they come from int fields that
        // always hold a value. The text columns allow null.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CONVERSATION_ID\" TEXT," +
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL," +
                "\"CONVERSATION_NAME\" TEXT," +
                "\"CONVERSATION_IMG_URL\" TEXT," +
                "\"REPLY_STATUS\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CONVERSATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbConversation entity) {
        // Clearing first leaves every unbound parameter as NULL, so a null field is stored as NULL
        // and not as the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind indexes start at 1, one more than the Property ordinals. A null id leaves the key
        // to SQLite, which assigns the next row id.
        if (id != null) stmt.bindLong(1, id);
        String conversationId = entity.getConversationId();
        if (conversationId != null) stmt.bindString(2, conversationId);
        stmt.bindLong(3, entity.getConversationType());
        String conversationName = entity.getConversationName();
        if (conversationName != null) stmt.bindString(4, conversationName);
        String conversationImgUrl = entity.getConversationImgUrl();
        if (conversationImgUrl != null) stmt.bindString(5, conversationImgUrl);
        stmt.bindLong(6, entity.getReplyStatus());
    }

    /**
     * Binds the same values as the DatabaseStatement version, for the path that uses Android's
     * SQLiteStatement directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbConversation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String conversationId = entity.getConversationId();
        if (conversationId != null) stmt.bindString(2, conversationId);
        stmt.bindLong(3, entity.getConversationType());
        String conversationName = entity.getConversationName();
        if (conversationName != null) stmt.bindString(4, conversationName);
        String conversationImgUrl = entity.getConversationImgUrl();
        if (conversationImgUrl != null) stmt.bindString(5, conversationImgUrl);
        stmt.bindLong(6, entity.getReplyStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset itself, so a null _id gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbConversation readEntity(Cursor cursor, int offset) {
        // Creates an empty object and fills it through the three-argument readEntity, so both ways
        // of reading share one column mapping.
        DbConversation entity = new DbConversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbConversation entity, int offset) {
        // Each cursor column is offset plus the Property ordinal. With offset 0, the name comes
        // from column 3.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without a null check, since the column is NOT NULL.
        entity.setConversationType(cursor.getInt(offset + 2));
        entity.setConversationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversationImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReplyStatus(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbConversation entity, long rowId) {
        // Stores the row id on the object, so later updates and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbConversation entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DbConversation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
