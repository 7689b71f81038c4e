/*
 * Maps DbConversationFlags objects to and from rows of DB_CONVERSATION_FLAGS for greenDAO's
 * AbstractDao. createTable and dropTable build and remove the schema. On writes, AbstractDao calls
 * bindValues to fill an insert or update statement. On reads, readEntity copies cursor columns
 * into a new or existing object. The Properties ordinals, the CREATE TABLE text, bindValues and
 * readEntity must stay in step, since each addresses columns only by position.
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
 * greenDAO access to the local DbConversationFlags table ("DB_CONVERSATION_FLAGS"), in the form greenDAO generates.
 */
public class DbConversationFlagsDao extends AbstractDao<DbConversationFlags, Long> {

    public static final String TABLENAME = "DB_CONVERSATION_FLAGS";

    /** The columns of the table, in order. */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; it maps to _id, which SQLite treats as the rowid because
         * it is an INTEGER PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property IsMute = new Property(2, int.class, "isMute", false, "IS_MUTE");
    }

    public DbConversationFlagsDao(DaoConfig config) {
        super(config);
    }

    public DbConversationFlagsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CONVERSATION_FLAGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CONVERSATION_ID\" TEXT," +
                "\"IS_MUTE\" INTEGER NOT NULL" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CONVERSATION_FLAGS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbConversationFlags entity) {
        // A statement can be reused across entities, so clearing comes first: a column skipped
        // below, such as a null id, then goes in as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving a null id unbound inserts NULL into _id, so SQLite assigns the next rowid.
        if (id != null) stmt.bindLong(1, id);
        String conversationId = entity.getConversationId();
        if (conversationId != null) stmt.bindString(2, conversationId);
        // IS_MUTE is NOT NULL, so the int is always bound and stored as given.
        stmt.bindLong(3, entity.getIsMute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbConversationFlags entity) {
        // Same binding as the DatabaseStatement overload, but for a platform SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        String conversationId = entity.getConversationId();
        if (conversationId != null) stmt.bindString(2, conversationId);
        stmt.bindLong(3, entity.getIsMute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbConversationFlags readEntity(Cursor cursor, int offset) {
        DbConversationFlags entity = new DbConversationFlags();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbConversationFlags entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // There is no null check because IS_MUTE is declared NOT NULL.
        entity.setIsMute(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbConversationFlags entity, long rowId) {
        // Copies the SQLite rowid into the entity, so a later update or delete through this DAO
        // finds the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbConversationFlags entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DbConversationFlags entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
