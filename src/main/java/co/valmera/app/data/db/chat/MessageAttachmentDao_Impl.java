/*
 * Runs the attachment table's SQL through Room. The constructor prepares an insert adapter and a
 * shared delete statement, both bound to one RoomDatabase, and the three DAO methods use them
 * inside transactions or through a pooled query. Inserts and deletes commit only if no exception
 * escapes before setTransactionSuccessful.
 */
package co.valmera.app.data.db.chat;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class MessageAttachmentDao_Impl implements MessageAttachmentDao {
  private final RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<MessageAttachment> __insertionAdapterOfMessageAttachment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageAttachment = new androidx.room.EntityInsertionAdapter<MessageAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the insert; a null id lets SQLite pick the key,
        // since this integer primary key aliases the rowid.
        return "INSERT OR ABORT INTO `MessageAttachment` (`id`,`message_id`,`local_path`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, MessageAttachment value) {
        // Each nullable wrapper binds SQL NULL instead of being unboxed, so a null field never
        // throws here; positions 1 to 3 follow the column order in the query above.
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.id);
        }
        if (value.messageId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.messageId);
        }
        if (value.localPath == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.localPath);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageAttachment";
        return _query;
      }
    };
  }

  @Override
  public void insert(MessageAttachment attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageAttachment.insert(attachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The compiled delete is borrowed before the transaction and handed back in finally, so it is
    // returned for reuse even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public String getLocalPath(int messageId) {
    // There is no ORDER BY or LIMIT: if several rows share the message id, only the first row the
    // cursor yields is read, and the query does not fix which row that is.
    final String _sql = "SELECT local_path FROM MessageAttachment where message_id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No matching row and a stored NULL both yield null, so callers cannot tell the two apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query object to Room's pool both happen even when
      // reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because the entity uses only types Room binds directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
