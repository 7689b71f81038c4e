package co.valmera.app.data.db.chat;

import androidx.room.j;
import androidx.room.t;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds a single MessageAttachment table. The CREATE text in t and the column list checked in v
 * must change together.
 */
public final class MessageAttachmentDatabase_Impl extends MessageAttachmentDatabase {
  /**
   * volatile so the unlocked read in getMessageAttachmentDao sees a fully built DAO.
   */
  private volatile MessageAttachmentDao messageAttachmentDao;

  @Override
  protected androidx.i.a.c_2 b(androidx.room.d configuration) {
    final t openCallback = new t(configuration, new t.a_2(1) {
      @Override
      public void t(androidx.i.a.b_2 _db) {
        // Must agree with v: id is the key in position 1, and all three columns allow null.
        _db.cw("CREATE TABLE IF NOT EXISTS `MessageAttachment` (`id` INTEGER, `message_id` INTEGER, `local_path` TEXT, PRIMARY KEY(`id`))");
        _db.cw("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE on the fixed row id 42 keeps one row however often this runs. The hash must
        // equal the first string passed after the callback.
        _db.cw("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dfc7226eca3bffdc04da00896055e562')");
      }

      @Override
      public void s(androidx.i.a.b_2 _db) {
        // Drops MessageAttachment and every stored row before each re entry gets k.
        _db.cw("DROP TABLE IF EXISTS `MessageAttachment`");
        // re may be null, so each loop over it is guarded, and size is read once before iterating.
        if (MessageAttachmentDatabase_Impl.this.re != null) {
          final int size = MessageAttachmentDatabase_Impl.this.re.size();
          for (int i = 0; i < size; i++) {
            MessageAttachmentDatabase_Impl.this.re.get(i).k(_db);
          }
        }
      }

      @Override
      protected void i(androidx.i.a.b_2 _db) {
        if (MessageAttachmentDatabase_Impl.this.re != null) {
          final int size = MessageAttachmentDatabase_Impl.this.re.size();
          for (int i = 0; i < size; i++) {
            MessageAttachmentDatabase_Impl.this.re.get(i).i(_db);
          }
        }
      }

      @Override
      public void j(androidx.i.a.b_2 _db) {
        // aEY is stored before f and the re loop run, so both already have this _db.
        MessageAttachmentDatabase_Impl.this.aEY = _db;
        MessageAttachmentDatabase_Impl.this.f(_db);
        if (MessageAttachmentDatabase_Impl.this.re != null) {
          final int size = MessageAttachmentDatabase_Impl.this.re.size();
          for (int i = 0; i < size; i++) {
            MessageAttachmentDatabase_Impl.this.re.get(i).j(_db);
          }
        }
      }

      @Override
      public void w(androidx.i.a.b_2 _db) {
        androidx.room.b.c_2.z(_db);
      }

      @Override
      protected t.b_2 v(androidx.i.a.b_2 _db) {
        final HashMap<String, androidx.room.b.f.a_2> _columnsMessageAttachment = new HashMap<String, androidx.room.b.f.a_2>(3);
        _columnsMessageAttachment.put("id", new androidx.room.b.f.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsMessageAttachment.put("message_id", new androidx.room.b.f.a_2("message_id", "INTEGER", false, 0, null, 1));
        _columnsMessageAttachment.put("local_path", new androidx.room.b.f.a_2("local_path", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.b.f.b_2> _foreignKeysMessageAttachment = new HashSet<androidx.room.b.f.b_2>(0);
        final HashSet<androidx.room.b.f.d> _indicesMessageAttachment = new HashSet<androidx.room.b.f.d>(0);
        final androidx.room.b.f _infoMessageAttachment = new androidx.room.b.f("MessageAttachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        final androidx.room.b.f _existingMessageAttachment = androidx.room.b.f.a(_db, "MessageAttachment");
        // Any difference from the live table returns false, and the message carries both the
        // expected and found forms.
        if (! _infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new t.b_2(false, "MessageAttachment(co.valmera.app.data.db.chat.MessageAttachment).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        return new t.b_2(true, null);
      }

      @Override
      public void x(androidx.i.a.b_2 _db) {
      }
    }, "dfc7226eca3bffdc04da00896055e562", "0530352fd01d122eb06a47d53a20c447");
    final androidx.i.a.c_2.b_2 _sqliteConfig = androidx.i.a.c_2.b_2.cV(configuration.context).cG(configuration.name).a(openCallback).Aa();
    final androidx.i.a.c_2 _helper = configuration.aDM.b(_sqliteConfig);
    return _helper;
  }

  @Override
  protected j zF() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only MessageAttachment is tracked. The empty maps mean no shadow tables and no views.
    return new j(this, _shadowTablesMap, _viewTables, "MessageAttachment");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> zG() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MessageAttachmentDao_Impl declares an empty converter list.
    _typeConvertersMap.put(MessageAttachmentDao.class, MessageAttachmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MessageAttachmentDao getMessageAttachmentDao() {
    // On the fast path the lock is skipped once the DAO exists. The recheck inside the lock stops
    // two threads from building two instances.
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
}
