/*
 * Opens and checks the offline content database at schema version 1, following the same Room
 * open-helper pattern as the chat database. A delegate creates, drops, validates and announces a
 * single ContentItem table, and the helper itself comes from the configured factory. The
 * ContentItem DAO is built on first request and then reused, and the invalidation tracker reports
 * writes to that one table to observers.
 */
package co.valmera.app.data.db.offlinePlayer;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentDatabase_Impl extends ContentDatabase {
  /**
   * Declared volatile so that the lazily built DAO is visible, fully constructed, across threads
   * without locking on every read.
   */
  private volatile OfflinePlayerDao contentItemDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 1, with two identity hashes that the helper checks against the value stored in
    // room_master_table; a schema that no longer matches them needs a new version or a migration
    // before an open can succeed.
    final RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // id is a TEXT primary key declared NOT NULL, so unlike an integer key it is not a rowid
        // alias and every row must carry its own id; storage_used is the only other NOT NULL
        // column, and the rest accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContentItem` (`id` TEXT NOT NULL, `status` INTEGER, `content_name` TEXT, `content_des` TEXT, `video_id` TEXT, `course_id` INTEGER, `type` TEXT, `path` TEXT, `is_synced` INTEGER, `last_sync_time_stamp` TEXT, `last_access_stamp` TEXT, `created_at` TEXT, `availabilty` TEXT, `last_seek` INTEGER, `video_count_available` INTEGER, `video_max_count` INTEGER, `video_duration_available` INTEGER, `video_max_duration` INTEGER, `total_duration` INTEGER, `is_duration_restricted` INTEGER, `is_count_restricted` INTEGER, `storage_used` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash in row 42 so that later opens can compare against it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c31a3c81a3ba1d81d00cea9efe2f22c7')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Dropping the table loses all stored items; callbacks hear of the destructive migration
        // only after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `ContentItem`");
        if (ContentDatabase_Impl.this.mCallbacks != null) {
          final int size = ContentDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ContentDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs once, right after a new file's tables are created, which lets callbacks seed or
        // prepare the database.
        if (ContentDatabase_Impl.this.mCallbacks != null) {
          final int size = ContentDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ContentDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The handle and the invalidation tracker are set first, so callbacks can query and
        // observe at once.
        ContentDatabase_Impl.this.mDatabase = _db;
        ContentDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ContentDatabase_Impl.this.mCallbacks != null) {
          final int size = ContentDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ContentDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrating; this schema declares none.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The map is sized for the 22 columns so that filling it does not force a resize.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsContentItem = new HashMap<String, androidx.room.util.TableInfo.Column>(22);
        // Only id has primary-key position 1; its not-null flag is true, as is storage_used's
        // below, and the table validates only if both flags match the file on disk.
        _columnsContentItem.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentItem.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("content_name", new androidx.room.util.TableInfo.Column("content_name", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("content_des", new androidx.room.util.TableInfo.Column("content_des", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("video_id", new androidx.room.util.TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("course_id", new androidx.room.util.TableInfo.Column("course_id", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("is_synced", new androidx.room.util.TableInfo.Column("is_synced", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("last_sync_time_stamp", new androidx.room.util.TableInfo.Column("last_sync_time_stamp", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("last_access_stamp", new androidx.room.util.TableInfo.Column("last_access_stamp", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("created_at", new androidx.room.util.TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("availabilty", new androidx.room.util.TableInfo.Column("availabilty", "TEXT", false, 0, null, 1));
        _columnsContentItem.put("last_seek", new androidx.room.util.TableInfo.Column("last_seek", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("video_count_available", new androidx.room.util.TableInfo.Column("video_count_available", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("video_max_count", new androidx.room.util.TableInfo.Column("video_max_count", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("video_duration_available", new androidx.room.util.TableInfo.Column("video_duration_available", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("video_max_duration", new androidx.room.util.TableInfo.Column("video_max_duration", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("total_duration", new androidx.room.util.TableInfo.Column("total_duration", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("is_duration_restricted", new androidx.room.util.TableInfo.Column("is_duration_restricted", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("is_count_restricted", new androidx.room.util.TableInfo.Column("is_count_restricted", "INTEGER", false, 0, null, 1));
        _columnsContentItem.put("storage_used", new androidx.room.util.TableInfo.Column("storage_used", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysContentItem = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesContentItem = new HashSet<androidx.room.util.TableInfo.Index>(0);
        // The expected shape is the columns above with no foreign keys and no indices, so an extra
        // index on disk would also fail the comparison.
        final androidx.room.util.TableInfo _infoContentItem = new androidx.room.util.TableInfo("ContentItem", _columnsContentItem, _foreignKeysContentItem, _indicesContentItem);
        // Reads the real table; if the table is absent, the read finds no columns and the
        // comparison fails.
        final androidx.room.util.TableInfo _existingContentItem = androidx.room.util.TableInfo.read(_db, "ContentItem");
        // A mismatch reports the expected and found shapes side by side, and Room then refuses to
        // open the database with that message.
        if (! _infoContentItem.equals(_existingContentItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentItem(co.valmera.app.data.db.offlinePlayer.ContentItem).\n"
                  + " Expected:\n" + _infoContentItem + "\n"
                  + " Found:\n" + _existingContentItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "c31a3c81a3ba1d81d00cea9efe2f22c7", "a8d4656929e501ea095ecd2176d84a61");
    // Only the context, the file name and the open callback reach the helper configuration; the
    // other settings stay with Room's own configuration.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only ContentItem; with no shadow or view tables, no other name maps onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ContentItem");
  }

  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converters its implementation reports needing.
    _typeConvertersMap.put(OfflinePlayerDao.class, ContentItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public OfflinePlayerDao getContentItemDao() {
    // Fast path without the lock once the DAO exists.
    if (contentItemDao != null) {
      return contentItemDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two threads racing here still end up sharing one DAO
        // instance.
        if(contentItemDao == null) {
          contentItemDao = new ContentItemDaoImpl(this);
        }
        return contentItemDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Empties ContentItem with DELETE, keeping its schema and the identity-hash row intact, so the
    // next open still validates.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ContentItem`");
  }
}
