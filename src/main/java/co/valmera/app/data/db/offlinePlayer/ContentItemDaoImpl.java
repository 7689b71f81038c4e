/*
 * Stores and reads download records in the ContentItem SQLite table, through a Room database
 * passed in by the caller. The constructor prepares one insert adapter and eight reusable SQL
 * statements. Each write method binds its arguments by position, runs its statement inside its own
 * transaction and then hands the statement back for reuse. Reads map every column of a row onto a
 * DownloadEntry: nine values go through its constructor and the rest through setters. Five updates
 * find rows by matching the given string against either id or path; insertWithDetails matches id
 * only and is the one update that marks a row as synced.
 */
package co.valmera.app.data.db.offlinePlayer;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.Single;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps no row data between calls. Its only state is the database reference and the statement
 * holders built in the constructor, and every method below draws on those.
 */
public final class ContentItemDaoImpl implements OfflinePlayerDao {
    /**
     * The database every statement and query runs against; its beginTransaction and endTransaction
     * calls wrap each write below.
     */
    private final RoomDatabase __db;
    /**
     * Writes a whole DownloadEntry with INSERT OR REPLACE; only insert uses it.
     */
    private final androidx.room.EntityInsertionAdapter<DownloadEntry> __insertionAdapterOfDownloadEntry;

    /**
     * Each SharedSQLiteStatement holder reuses a compiled statement across calls. Every acquire
     * below is paired with a release in a finally block, so the holder gets the statement back
     * even when the update throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    /**
     * Sets the access stamp and a caller-chosen sync flag; see updateLastWatched.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastWatched;

    /**
     * Sets the access stamp and the available video count, and clears the sync flag.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadState;

    /**
     * Sets the access stamp, the available duration and the seek position together.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDuration;

    /**
     * Sets only the access stamp and the seek position.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

    /**
     * Deletes by id alone, unlike the updates that also match path.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Holds an UPDATE statement, not an INSERT; it changes an existing row and never adds one.
     */
    private final SharedSQLiteStatement __preparedStmtOfInsertWithDetails;

    /**
     * Holds an unconditional DELETE that empties the whole table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the SQL holders; nothing runs against the database here, and the holders are
     * first used when a method acquires one.
     */
    public ContentItemDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter supplies the SQL and the binding for one DownloadEntry; insert calls it
        // inside a transaction.
        this.__insertionAdapterOfDownloadEntry = new androidx.room.EntityInsertionAdapter<DownloadEntry>(__db) {
            @Override
            public String createQuery() {
                // Columns and the 22 placeholders are matched by position, so bind must fill slot
                // n with the value of the n-th listed column. With OR REPLACE, a row that collides
                // with an existing one on a unique constraint replaces it instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `ContentItem` (`id`,`status`,`content_name`,`content_des`,`video_id`,`course_id`,`type`,`path`,`is_synced`,`last_sync_time_stamp`,`last_access_stamp`,`created_at`,`availabilty`,`last_seek`,`video_count_available`,`video_max_count`,`video_duration_available`,`video_max_duration`,`total_duration`,`is_duration_restricted`,`is_count_restricted`,`storage_used`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DownloadEntry value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getStatus() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getStatus());
                }
                if (value.getContentName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getContentName());
                }
                if (value.getContentDes() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getContentDes());
                }
                if (value.getVideoId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getVideoId());
                }
                if (value.getCourseId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getCourseId());
                }
                if (value.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getType());
                }
                if (value.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPath());
                }
                if (value.getIsSynced() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getIsSynced());
                }
                if (value.getLastSyncTimeStamp() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getLastSyncTimeStamp());
                }
                if (value.getLastAccessStamp() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getLastAccessStamp());
                }
                if (value.getCreatedAt() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getCreatedAt());
                }
                if (value.getAvailability() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getAvailability());
                }
                if (value.getLastSeek() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getLastSeek());
                }
                if (value.getVideoCountAvailable() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getVideoCountAvailable());
                }
                if (value.getVideoMaxCount() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.getVideoMaxCount());
                }
                if (value.getVideoDurationAvailable() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getVideoDurationAvailable());
                }
                if (value.getVideoMaxDuration() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.getVideoMaxDuration());
                }
                if (value.getTotalDuration() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.getTotalDuration());
                }
                if (value.getIsDurationRestricted() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getIsDurationRestricted());
                }
                if (value.getIsCountRestricted() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getIsCountRestricted());
                }
                // storage_used is the one column with no null branch; its value is always written
                // as a number.
                statement.bindLong(22, value.getStorageUsed());
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row matches if either its id or its path equals the bound string, so one key
                // serves both lookups; is_synced is forced to 0 on every matched row.
                final String _query = "UPDATE ContentItem SET status = ? ,created_at = ?,storage_used=?,is_synced = 0 WHERE id = ? OR path = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLastWatched = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Unlike the other progress updates, the sync flag here comes from the caller
                // instead of being forced to 0.
                final String _query = "UPDATE ContentItem SET last_access_stamp = ?,is_synced = ? WHERE id = ? OR path = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDownloadState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The count is overwritten, not incremented: binding 3 leaves
                // video_count_available at 3 whatever it held before.
                final String _query = "UPDATE ContentItem SET last_access_stamp = ?, video_count_available = ?,is_synced = 0 WHERE id = ? OR path = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDuration = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Five placeholders: stamp, duration and seek in SET order, then the same key
                // twice for the id and path tests.
                final String _query = "UPDATE ContentItem SET last_access_stamp = ?, video_duration_available = ? ,last_seek = ?,is_synced = 0 WHERE id = ? OR path = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Four placeholders; video_duration_available is left as it was.
                final String _query = "UPDATE ContentItem SET last_access_stamp = ? ,last_seek = ? ,is_synced = 0 WHERE id = ? OR path = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Binding NULL here matches no row, because SQL equality with NULL is never true.
                final String _query = "DELETE FROM ContentItem where id = (?)";
                return _query;
            }
        };
        this.__preparedStmtOfInsertWithDetails = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Nine placeholders with id last; the path column is not consulted, so a caller
                // must pass the real id.
                final String _query = "UPDATE ContentItem SET video_max_count = ?,video_count_available=?,video_max_duration=?,video_duration_available=?,last_seek=?,is_duration_restricted=?,is_count_restricted=?,last_sync_time_stamp=?,is_synced= 1 WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Takes no arguments and removes every row.
                final String _query = "DELETE FROM ContentItem";
                return _query;
            }
        };
    }

    @Override
    public void insert(final DownloadEntry videos) {
        // Room's guard against making this blocking call inside a suspending transaction; it is
        // checked before any work starts.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDownloadEntry.insert(videos);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateStatus(String id, int status, String created_at, long storage_used) {
        this.__db.assertNotSuspendingTransaction();
        // Borrows the holder's statement; the release in the finally block returns it.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStatus.acquire();
        // Slots follow the placeholder order in the SQL, not the parameter order: status fills
        // slot 1 although id is the first parameter.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        if (created_at == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, created_at);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, storage_used);
        // id fills slots 4 and 5, once for the id test and once for the path test; both must be
        // bound or the path test would compare against nothing.
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 5;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The transaction opens only after binding. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, which becomes the method's
            // result; 2 means both an id match and a path match on different rows.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Sits in finally so the shared statement goes back to its holder on success and on
            // failure alike.
            this.__preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    @Override
    public int updateLastWatched(String id, String last_access_stamp, int is_synced) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastWatched.acquire();
        int _argIndex = 1;
        if (last_access_stamp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, last_access_stamp);
        }
        _argIndex = 2;
        // is_synced is stored exactly as passed; nothing limits it to 0 or 1.
        _stmt.bindLong(_argIndex, is_synced);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // Slot 4 repeats id for the path test, as in every id-or-path update.
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastWatched.release(_stmt);
        }
    }

    @Override
    public int updateDownloadState(String id, String access_stamp, int count_available) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDownloadState.acquire();
        int _argIndex = 1;
        if (access_stamp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, access_stamp);
        }
        _argIndex = 2;
        // count_available is an int, so it is always bound as a number and never as NULL.
        _stmt.bindLong(_argIndex, count_available);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDownloadState.release(_stmt);
        }
    }

    @Override
    public int updateDuration(String id, String access_stamp, long duration_available, long last_seek) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDuration.acquire();
        int _argIndex = 1;
        if (access_stamp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, access_stamp);
        }
        _argIndex = 2;
        // duration_available goes to slot 2 and last_seek to slot 3, following the SET order;
        // swapping them would store each value in the other column.
        _stmt.bindLong(_argIndex, duration_available);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, last_seek);
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 5;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDuration.release(_stmt);
        }
    }

    @Override
    public int updateProgress(String id, String access_stamp, long last_seek) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateProgress.acquire();
        int _argIndex = 1;
        if (access_stamp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, access_stamp);
        }
        _argIndex = 2;
        // last_seek is bound before the key slots, matching its position in the SET clause.
        _stmt.bindLong(_argIndex, last_seek);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateProgress.release(_stmt);
        }
    }

    @Override
    public void deleteById(String id) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            // The result of executeUpdateDelete is dropped; the transaction still commits when no
            // row was deleted.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public int insertWithDetails(String id, int max_count, int count, long max_duration, long duration, long seek, int is_duration_restricted, int is_count_restricted, String last_sync_time_stamp) {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfInsertWithDetails.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, max_count);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, count);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, max_duration);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, duration);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, seek);
        _argIndex = 6;
        // Slot 6 is is_duration_restricted and slot 7 is is_count_restricted, the same order as
        // the parameters of this method.
        _stmt.bindLong(_argIndex, is_duration_restricted);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, is_count_restricted);
        _argIndex = 8;
        if (last_sync_time_stamp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, last_sync_time_stamp);
        }
        _argIndex = 9;
        // id goes to the last slot only once, because this statement has no path test.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfInsertWithDetails.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public DownloadEntry getVideoById(String id) {
        final String _sql = "SELECT * FROM ContentItem where id = (?) OR path = (?)";
        // Takes a pooled query holder sized for two arguments; the finally block hands it back
        // with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.__db.assertNotSuspendingTransaction();
        // false asks for a plain cursor rather than a copied one, and null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up once by name. A missing column throws here instead of
            // reading the wrong field, so a schema change surfaces at this point.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "content_name");
            final int _cursorIndexOfContentDes = CursorUtil.getColumnIndexOrThrow(_cursor, "content_des");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
            final int _cursorIndexOfLastSyncTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time_stamp");
            final int _cursorIndexOfLastAccessStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_stamp");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfAvailabilty = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilty");
            final int _cursorIndexOfLastSeek = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seek");
            final int _cursorIndexOfVideoCountAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count_available");
            final int _cursorIndexOfVideoMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_max_count");
            final int _cursorIndexOfVideoDurationAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration_available");
            final int _cursorIndexOfVideoMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_max_duration");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration");
            final int _cursorIndexOfIsDurationRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duration_restricted");
            final int _cursorIndexOfIsCountRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_restricted");
            final int _cursorIndexOfStorageUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_used");
            final DownloadEntry _result;
            // moveToFirst returns false for an empty result, which leads to the null branch.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                // Each nullable column is tested with isNull so SQL NULL becomes a Java null;
                // reading with getString or getInt alone would not keep that distinction for
                // numeric columns.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                final String _tmpContent_name;
                if (_cursor.isNull(_cursorIndexOfContentName)) {
                    _tmpContent_name = null;
                } else {
                    _tmpContent_name = _cursor.getString(_cursorIndexOfContentName);
                }
                final String _tmpContent_des;
                if (_cursor.isNull(_cursorIndexOfContentDes)) {
                    _tmpContent_des = null;
                } else {
                    _tmpContent_des = _cursor.getString(_cursorIndexOfContentDes);
                }
                final String _tmpVideo_id;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideo_id = null;
                } else {
                    _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
                }
                final Integer _tmpCourse_id;
                if (_cursor.isNull(_cursorIndexOfCourseId)) {
                    _tmpCourse_id = null;
                } else {
                    _tmpCourse_id = _cursor.getInt(_cursorIndexOfCourseId);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final Long _tmpTotal_duration;
                if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
                    _tmpTotal_duration = null;
                } else {
                    _tmpTotal_duration = _cursor.getLong(_cursorIndexOfTotalDuration);
                }
                // The constructor takes nine values in its own order (id, name, description,
                // status, type, path, course id, video id, total duration), which is not the
                // column order. The other thirteen columns are applied through setters after it.
                _result = new DownloadEntry(_tmpId, _tmpContent_name, _tmpContent_des, _tmpStatus, _tmpType, _tmpPath, _tmpCourse_id, _tmpVideo_id, _tmpTotal_duration);
                final Integer _tmpIs_synced;
                if (_cursor.isNull(_cursorIndexOfIsSynced)) {
                    _tmpIs_synced = null;
                } else {
                    _tmpIs_synced = _cursor.getInt(_cursorIndexOfIsSynced);
                }
                _result.setIsSynced(_tmpIs_synced);
                final String _tmpLast_sync_time_stamp;
                if (_cursor.isNull(_cursorIndexOfLastSyncTimeStamp)) {
                    _tmpLast_sync_time_stamp = null;
                } else {
                    _tmpLast_sync_time_stamp = _cursor.getString(_cursorIndexOfLastSyncTimeStamp);
                }
                _result.setLastSyncTimeStamp(_tmpLast_sync_time_stamp);
                final String _tmpLast_access_stamp;
                if (_cursor.isNull(_cursorIndexOfLastAccessStamp)) {
                    _tmpLast_access_stamp = null;
                } else {
                    _tmpLast_access_stamp = _cursor.getString(_cursorIndexOfLastAccessStamp);
                }
                _result.setLastAccessStamp(_tmpLast_access_stamp);
                final String _tmpCreated_at;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreated_at = null;
                } else {
                    _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _result.setCreatedAt(_tmpCreated_at);
                final String _tmpAvailabilty;
                if (_cursor.isNull(_cursorIndexOfAvailabilty)) {
                    _tmpAvailabilty = null;
                } else {
                    _tmpAvailabilty = _cursor.getString(_cursorIndexOfAvailabilty);
                }
                _result.setAvailability(_tmpAvailabilty);
                final Long _tmpLast_seek;
                if (_cursor.isNull(_cursorIndexOfLastSeek)) {
                    _tmpLast_seek = null;
                } else {
                    _tmpLast_seek = _cursor.getLong(_cursorIndexOfLastSeek);
                }
                _result.setLastSeek(_tmpLast_seek);
                final Integer _tmpVideo_count_available;
                if (_cursor.isNull(_cursorIndexOfVideoCountAvailable)) {
                    _tmpVideo_count_available = null;
                } else {
                    _tmpVideo_count_available = _cursor.getInt(_cursorIndexOfVideoCountAvailable);
                }
                _result.setVideoCountAvailable(_tmpVideo_count_available);
                final Integer _tmpVideo_max_count;
                if (_cursor.isNull(_cursorIndexOfVideoMaxCount)) {
                    _tmpVideo_max_count = null;
                } else {
                    _tmpVideo_max_count = _cursor.getInt(_cursorIndexOfVideoMaxCount);
                }
                _result.setVideoMaxCount(_tmpVideo_max_count);
                final Long _tmpVideo_duration_available;
                if (_cursor.isNull(_cursorIndexOfVideoDurationAvailable)) {
                    _tmpVideo_duration_available = null;
                } else {
                    _tmpVideo_duration_available = _cursor.getLong(_cursorIndexOfVideoDurationAvailable);
                }
                _result.setVideoDurationAvailable(_tmpVideo_duration_available);
                final Long _tmpVideo_max_duration;
                if (_cursor.isNull(_cursorIndexOfVideoMaxDuration)) {
                    _tmpVideo_max_duration = null;
                } else {
                    _tmpVideo_max_duration = _cursor.getLong(_cursorIndexOfVideoMaxDuration);
                }
                _result.setVideoMaxDuration(_tmpVideo_max_duration);
                final Integer _tmpIs_duration_restricted;
                if (_cursor.isNull(_cursorIndexOfIsDurationRestricted)) {
                    _tmpIs_duration_restricted = null;
                } else {
                    _tmpIs_duration_restricted = _cursor.getInt(_cursorIndexOfIsDurationRestricted);
                }
                _result.setIsDurationRestricted(_tmpIs_duration_restricted);
                final Integer _tmpIs_count_restricted;
                if (_cursor.isNull(_cursorIndexOfIsCountRestricted)) {
                    _tmpIs_count_restricted = null;
                } else {
                    _tmpIs_count_restricted = _cursor.getInt(_cursorIndexOfIsCountRestricted);
                }
                _result.setIsCountRestricted(_tmpIs_count_restricted);
                // storage_used is read without a null check, mirroring the insert side, which
                // writes it without one.
                _result.setStorageUsed(_cursor.getLong(_cursorIndexOfStorageUsed));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run on every exit, including the
            // null result and a thrown exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public io.reactivex.Single<List<DownloadEntry>> getAllVideos() {
        final String _sql = "SELECT * FROM ContentItem";
        // Zero arguments, because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<DownloadEntry>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<DownloadEntry> call() throws Exception {
                // Each call opens a new cursor on the database of the enclosing DAO instance,
                // reached through ContentItemDaoImpl.this.
                final Cursor _cursor = DBUtil.query(ContentItemDaoImpl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "content_name");
                    final int _cursorIndexOfContentDes = CursorUtil.getColumnIndexOrThrow(_cursor, "content_des");
                    final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
                    final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
                    final int _cursorIndexOfLastSyncTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time_stamp");
                    final int _cursorIndexOfLastAccessStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_stamp");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfAvailabilty = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilty");
                    final int _cursorIndexOfLastSeek = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seek");
                    final int _cursorIndexOfVideoCountAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count_available");
                    final int _cursorIndexOfVideoMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_max_count");
                    final int _cursorIndexOfVideoDurationAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration_available");
                    final int _cursorIndexOfVideoMaxDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_max_duration");
                    final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration");
                    final int _cursorIndexOfIsDurationRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_duration_restricted");
                    final int _cursorIndexOfIsCountRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_count_restricted");
                    final int _cursorIndexOfStorageUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_used");
                    // Pre-sizes the list to the row count, so adding rows never makes it grow.
                    final List<DownloadEntry> _result = new ArrayList<>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and stops after the last one; an empty cursor skips the loop entirely.
                    while (_cursor.moveToNext()) {
                        final DownloadEntry _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final Integer _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        final String _tmpContent_name;
                        if (_cursor.isNull(_cursorIndexOfContentName)) {
                            _tmpContent_name = null;
                        } else {
                            _tmpContent_name = _cursor.getString(_cursorIndexOfContentName);
                        }
                        final String _tmpContent_des;
                        if (_cursor.isNull(_cursorIndexOfContentDes)) {
                            _tmpContent_des = null;
                        } else {
                            _tmpContent_des = _cursor.getString(_cursorIndexOfContentDes);
                        }
                        final String _tmpVideo_id;
                        if (_cursor.isNull(_cursorIndexOfVideoId)) {
                            _tmpVideo_id = null;
                        } else {
                            _tmpVideo_id = _cursor.getString(_cursorIndexOfVideoId);
                        }
                        final Integer _tmpCourse_id;
                        if (_cursor.isNull(_cursorIndexOfCourseId)) {
                            _tmpCourse_id = null;
                        } else {
                            _tmpCourse_id = _cursor.getInt(_cursorIndexOfCourseId);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final Long _tmpTotal_duration;
                        if (_cursor.isNull(_cursorIndexOfTotalDuration)) {
                            _tmpTotal_duration = null;
                        } else {
                            _tmpTotal_duration = _cursor.getLong(_cursorIndexOfTotalDuration);
                        }
                        // The same constructor-then-setters mapping as getVideoById, repeated for
                        // each row.
                        _item = new DownloadEntry(_tmpId, _tmpContent_name, _tmpContent_des, _tmpStatus, _tmpType, _tmpPath, _tmpCourse_id, _tmpVideo_id, _tmpTotal_duration);
                        final Integer _tmpIs_synced;
                        if (_cursor.isNull(_cursorIndexOfIsSynced)) {
                            _tmpIs_synced = null;
                        } else {
                            _tmpIs_synced = _cursor.getInt(_cursorIndexOfIsSynced);
                        }
                        _item.setIsSynced(_tmpIs_synced);
                        final String _tmpLast_sync_time_stamp;
                        if (_cursor.isNull(_cursorIndexOfLastSyncTimeStamp)) {
                            _tmpLast_sync_time_stamp = null;
                        } else {
                            _tmpLast_sync_time_stamp = _cursor.getString(_cursorIndexOfLastSyncTimeStamp);
                        }
                        _item.setLastSyncTimeStamp(_tmpLast_sync_time_stamp);
                        final String _tmpLast_access_stamp;
                        if (_cursor.isNull(_cursorIndexOfLastAccessStamp)) {
                            _tmpLast_access_stamp = null;
                        } else {
                            _tmpLast_access_stamp = _cursor.getString(_cursorIndexOfLastAccessStamp);
                        }
                        _item.setLastAccessStamp(_tmpLast_access_stamp);
                        final String _tmpCreated_at;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreated_at = null;
                        } else {
                            _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreated_at);
                        final String _tmpAvailabilty;
                        if (_cursor.isNull(_cursorIndexOfAvailabilty)) {
                            _tmpAvailabilty = null;
                        } else {
                            _tmpAvailabilty = _cursor.getString(_cursorIndexOfAvailabilty);
                        }
                        _item.setAvailability(_tmpAvailabilty);
                        final Long _tmpLast_seek;
                        if (_cursor.isNull(_cursorIndexOfLastSeek)) {
                            _tmpLast_seek = null;
                        } else {
                            _tmpLast_seek = _cursor.getLong(_cursorIndexOfLastSeek);
                        }
                        _item.setLastSeek(_tmpLast_seek);
                        final Integer _tmpVideo_count_available;
                        if (_cursor.isNull(_cursorIndexOfVideoCountAvailable)) {
                            _tmpVideo_count_available = null;
                        } else {
                            _tmpVideo_count_available = _cursor.getInt(_cursorIndexOfVideoCountAvailable);
                        }
                        _item.setVideoCountAvailable(_tmpVideo_count_available);
                        final Integer _tmpVideo_max_count;
                        if (_cursor.isNull(_cursorIndexOfVideoMaxCount)) {
                            _tmpVideo_max_count = null;
                        } else {
                            _tmpVideo_max_count = _cursor.getInt(_cursorIndexOfVideoMaxCount);
                        }
                        _item.setVideoMaxCount(_tmpVideo_max_count);
                        final Long _tmpVideo_duration_available;
                        if (_cursor.isNull(_cursorIndexOfVideoDurationAvailable)) {
                            _tmpVideo_duration_available = null;
                        } else {
                            _tmpVideo_duration_available = _cursor.getLong(_cursorIndexOfVideoDurationAvailable);
                        }
                        _item.setVideoDurationAvailable(_tmpVideo_duration_available);
                        final Long _tmpVideo_max_duration;
                        if (_cursor.isNull(_cursorIndexOfVideoMaxDuration)) {
                            _tmpVideo_max_duration = null;
                        } else {
                            _tmpVideo_max_duration = _cursor.getLong(_cursorIndexOfVideoMaxDuration);
                        }
                        _item.setVideoMaxDuration(_tmpVideo_max_duration);
                        final Integer _tmpIs_duration_restricted;
                        if (_cursor.isNull(_cursorIndexOfIsDurationRestricted)) {
                            _tmpIs_duration_restricted = null;
                        } else {
                            _tmpIs_duration_restricted = _cursor.getInt(_cursorIndexOfIsDurationRestricted);
                        }
                        _item.setIsDurationRestricted(_tmpIs_duration_restricted);
                        final Integer _tmpIs_count_restricted;
                        if (_cursor.isNull(_cursorIndexOfIsCountRestricted)) {
                            _tmpIs_count_restricted = null;
                        } else {
                            _tmpIs_count_restricted = _cursor.getInt(_cursorIndexOfIsCountRestricted);
                        }
                        _item.setIsCountRestricted(_tmpIs_count_restricted);
                        _item.setStorageUsed(_cursor.getLong(_cursorIndexOfStorageUsed));
                        _result.add(_item);
                    }
                    // Return result
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query holder outlives the call, as
                    // described for finalize above.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public int deleteVideo(String id) {
        final String _sql = "SELECT status FROM ContentItem where id = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is status, the only column selected; only the first matching row
                // counts.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports an empty list of type converters; every column here is read and written with the
     * cursor's and statement's built-in string and number calls.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
