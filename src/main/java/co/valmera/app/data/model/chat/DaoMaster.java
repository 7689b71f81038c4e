/*
 * greenDAO entry point for the chat database. It registers four DAO classes (messages,
 * participants, conversation flags and conversations) against schema version 1, creates or drops
 * their tables, and hands out DaoSession objects built from its DAO configuration map. The usual
 * path is an OpenHelper subclass opening the database, a DaoMaster wrapping it, and newSession()
 * returning the session whose DAOs do the reads and writes. DevOpenHelper rebuilds every table on
 * a version change and discards the stored rows.
 */
package co.valmera.app.data.model.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the helpers and AbstractDaoMaster. Raising it makes SQLite call onUpgrade,
     * which in DevOpenHelper drops and recreates every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is forwarded to each DAO, so passing true lets this run on a database where
        // some of the tables already exist.
        DbMessageDao.createTable(db, ifNotExists);
        DbParticipantDao.createTable(db, ifNotExists);
        DbConversationFlagsDao.createTable(db, ifNotExists);
        DbConversationDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists set to true, the drops succeed even when a table is missing. DevOpenHelper
        // passes true before recreating the tables.
        DbMessageDao.dropTable(db, ifExists);
        DbParticipantDao.dropTable(db, ifExists);
        DbConversationFlagsDao.dropTable(db, ifExists);
        DbConversationDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database for writing through DevOpenHelper and returns a session with the
     * default Session identity scope. A version change on this path wipes the existing data.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession calls get on daoConfigMap for each of these four classes and clones the
        // result, so leaving a class out here would make that get return null and the clone throw.
        registerDaoClass(DbMessageDao.class);
        registerDaoClass(DbParticipantDao.class);
        registerDaoClass(DbConversationFlagsDao.class);
        registerDaoClass(DbConversationDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope makes the DAOs of this session cache loaded entities by key, so repeated
        // loads inside one session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreates the tables right after dropping them, through OpenHelper.onCreate, which
            // passes false for ifNotExists.
            onCreate(db);
        }
    }

}
