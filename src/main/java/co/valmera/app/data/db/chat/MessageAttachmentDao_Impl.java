package co.valmera.app.data.db.chat;

import android.database.Cursor;

import androidx.room.r;
import androidx.room.u;
import androidx.room.y;

import java.util.Collections;
import java.util.List;

public final class MessageAttachmentDao_Impl implements MessageAttachmentDao {
  private final r __db;

  private final androidx.room.f<MessageAttachment> __insertionAdapterOfMessageAttachment;

  private final y __preparedStmtOfDeleteAll;

  public MessageAttachmentDao_Impl(r __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageAttachment = new androidx.room.f<MessageAttachment>(__db) {
      @Override
      public String zQ() {
        // OR ABORT makes the insert fail if an explicit id is already in the table.
        return "INSERT OR ABORT INTO `MessageAttachment` (`id`,`message_id`,`local_path`) VALUES (?,?,?)";
      }

      @Override
      public void a(androidx.i.a.f statement, MessageAttachment value) {
        // A null field binds SQL NULL through fx. Indices 1 to 3 follow the column order in the
        // INSERT.
        if (value.id == null) {
          statement.fx(1);
        } else {
          statement.b(1, value.id);
        }
        if (value.messageId == null) {
          statement.fx(2);
        } else {
          statement.b(2, value.messageId);
        }
        if (value.localPath == null) {
          statement.fx(3);
        } else {
          statement.d(3, value.localPath);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new y(__db) {
      @Override
      public String zQ() {
        final String _query = "DELETE FROM MessageAttachment";
        return _query;
      }
    };
  }

  @Override
  public void insert(MessageAttachment attachment) {
    __db.zI();
    __db.zc();
    // zf is reached only if aN returns normally. ze runs in finally either way.
    try {
      __insertionAdapterOfMessageAttachment.aN(attachment);
      __db.zf();
    } finally {
      __db.ze();
    }
  }

  @Override
  public void deleteAll() {
    __db.zI();
    // The statement is taken before zc and handed back through b after ze. This happens in
    // finally, so it returns even when zj throws.
    final androidx.i.a.f _stmt = __preparedStmtOfDeleteAll.zS();
    __db.zc();
    try {
      _stmt.zj();
      __db.zf();
    } finally {
      __db.ze();
      __preparedStmtOfDeleteAll.b(_stmt);
    }
  }

  @Override
  public String getLocalPath(int messageId) {
    // message_id is not unique. With several matches, the first row the cursor yields is returned,
    // and no ORDER BY fixes which one.
    final String _sql = "SELECT local_path FROM MessageAttachment where message_id = (?)";
    final u _statement = u.j(_sql, 1);
    int _argIndex = 1;
    _statement.b(_argIndex, messageId);
    __db.zI();
    final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
    try {
      final String _result;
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
      // Cursor and statement are both freed even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
