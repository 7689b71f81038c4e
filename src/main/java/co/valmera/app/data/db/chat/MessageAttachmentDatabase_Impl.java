/*
 * Builds and opens the attachment database at schema version 1. createOpenHelper wires a Room open
 * helper whose delegate creates, drops, validates and announces the MessageAttachment table, then
 * asks the configured factory for the SQLite helper. The DAO is created lazily and then shared,
 * and the invalidation tracker watches the one table so that observers learn of writes.
 */
package co.valmera.app.data.db.chat;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MessageAttachmentDatabase_Impl extends MessageAttachmentDatabase {
  /**
   * Declared volatile so that a DAO published by one thread is seen fully built by other threads
   * in the unlocked read below.
   */
  private volatile MessageAttachmentDao messageAttachmentDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The 1 is the schema version; the two hash strings are what the helper compares against the
    // identity hash kept in room_master_table, so it can detect a file built from a different
    // schema.
    final RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Declared INTEGER with PRIMARY KEY(id), so id acts as the rowid and a null id on insert
        // gets a fresh key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageAttachment` (`id` INTEGER, `message_id` INTEGER, `local_path` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; REPLACE keeps exactly one such row even if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dfc7226eca3bffdc04da00896055e562')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs when a destructive migration is chosen; registered callbacks are told only after
        // the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `MessageAttachment`");
        if (MessageAttachmentDatabase_Impl.this.mCallbacks != null) {
          final int size = MessageAttachmentDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            MessageAttachmentDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (MessageAttachmentDatabase_Impl.this.mCallbacks != null) {
          final int size = MessageAttachmentDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            MessageAttachmentDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database handle and the tracker are set before callbacks run, so a callback's
        // queries and observers already work.
        MessageAttachmentDatabase_Impl.this.mDatabase = _db;
        MessageAttachmentDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (MessageAttachmentDatabase_Impl.this.mCallbacks != null) {
          final int size = MessageAttachmentDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            MessageAttachmentDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Clears any full-text-search sync triggers before migrating; this schema declares no such
        // tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMessageAttachment = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        // Column arguments are name, type, not-null flag, primary-key position, default value and
        // how the column was created; id is key position 1 and no column is NOT NULL, matching the
        // CREATE statement.
        _columnsMessageAttachment.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMessageAttachment.put("message_id", new androidx.room.util.TableInfo.Column("message_id", "INTEGER", false, 0, null, 1));
        _columnsMessageAttachment.put("local_path", new androidx.room.util.TableInfo.Column("local_path", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMessageAttachment = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMessageAttachment = new androidx.room.util.TableInfo("MessageAttachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        // Reads the table as it exists on disk; any difference in columns, keys or indices fails
        // validation with both descriptions in the message, and Room then refuses to open the
        // database.
        final androidx.room.util.TableInfo _existingMessageAttachment = androidx.room.util.TableInfo.read(_db, "MessageAttachment");
        if (! _infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageAttachment(co.valmera.app.data.db.chat.MessageAttachment).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "dfc7226eca3bffdc04da00896055e562", "0530352fd01d122eb06a47d53a20c447");
    // Only the context, the file name and the callback are passed; the factory from the
    // configuration decides the concrete SQLite helper.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so only writes to MessageAttachment notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MessageAttachment");
  }

  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to its converter needs, which are none.
    _typeConvertersMap.put(MessageAttachmentDao.class, MessageAttachmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MessageAttachmentDao getMessageAttachmentDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (messageAttachmentDao != null) {
      return messageAttachmentDao;
    } else {
      synchronized(this) {
        if(messageAttachmentDao == null) {
          messageAttachmentDao = new MessageAttachmentDao_Impl(this);
        }
        return messageAttachmentDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Deletes rows but keeps the table and room_master_table, so the schema stays valid for the
    // next open.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `MessageAttachment`");
  }
}
