/*
 * Maps DbParticipant objects to rows of DB_PARTICIPANT for greenDAO's AbstractDao. The table has
 * four columns: _id, USER_ID, NAME and IMAGE_URL. A participant's conversationId is neither bound
 * nor read, so a freshly loaded participant has it null, and reading into an existing object
 * leaves its value as it was. The Properties ordinals, the CREATE TABLE order, the bind indexes
 * and the cursor offsets must stay aligned, because each refers to a column only by position.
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
 * greenDAO access to the local DbParticipant table ("DB_PARTICIPANT"), in the form greenDAO generates.
 */
public class DbParticipantDao extends AbstractDao<DbParticipant, Long> {

    public static final String TABLENAME = "DB_PARTICIPANT";

    /** The columns of the table, in order. */
    public static class Properties {
        /**
         * Ordinal 0 is _id, the rowid alias and primary key; it stays null until the row is
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
    }

    public DbParticipantDao(DaoConfig config) {
        super(config);
    }

    public DbParticipantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PARTICIPANT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER_ID\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"IMAGE_URL\" TEXT" +
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PARTICIPANT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbParticipant entity) {
        // Clears the previous entity's bindings so that skipped null fields are stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the rowid on insert.
        if (id != null) stmt.bindLong(1, id);
        // USER_ID is NOT NULL and always bound, so a participant whose id was never set stores -1.
        stmt.bindLong(2, entity.getUserId());
        String name = entity.getName();
        if (name != null) stmt.bindString(3, name);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(4, imageUrl);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbParticipant entity) {
        // Same binding as the DatabaseStatement overload, but for a platform SQLiteStatement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getUserId());
        String name = entity.getName();
        if (name != null) stmt.bindString(3, name);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(4, imageUrl);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbParticipant readEntity(Cursor cursor, int offset) {
        DbParticipant entity = new DbParticipant();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbParticipant entity, int offset) {
        // Offsets follow the ordinals: with offset 0, NAME (ordinal 2) is read from index 2.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbParticipant entity, long rowId) {
        // Writes the rowid back so the entity can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbParticipant entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DbParticipant entity) {
        // True once the entity has been inserted or loaded; a null id means it has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
