/*
 * Implements NotesDao against tblNotes. Writes go through an insertion adapter or shared prepared
 * statements, each inside its own transaction. The two queries return LiveData whose Callable maps
 * rows to Note objects through readNotes each time the InvalidationTracker reports a change to
 * tblNotes. Note fields map to columns by position in the insert and by name in readNotes, so a
 * renamed column must change in both places.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.Note;

/**
 * NotesDao on tblNotes, written in the form Room generates: the queries are LiveData that the
 * database's InvalidationTracker runs again when tblNotes changes; every value is a bound
 * parameter.
 */
public final class NotesDao_Impl implements NotesDao {

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the parameter indexes used in bind below: 1 is id and 8 is
        // sync_server.
        return "INSERT OR REPLACE INTO `tblNotes` (`id`,`notes`,`note_title`,`back_color`,"
            + "`date_created_long`,`date_updated_long`,`updated_on`,`sync_server`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Note entity) {
        bindLong(statement, 1, entity.id);
        bindString(statement, 2, entity.body);
        bindString(statement, 3, entity.title);
        bindString(statement, 4, entity.color);
        bindLong(statement, 5, entity.createdAt);
        bindLong(statement, 6, entity.updatedAt);
        // searchKey is stored in the updated_on column, and readNotes reads it back from that same
        // column.
        bindString(statement, 7, entity.searchKey);
        bindString(statement, 8, entity.syncServer);
      }
    };
    // Shared statements are compiled once and handed out by acquire; each acquire must be matched
    // by a release, which execute does in its outer finally.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM tblNotes WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM tblNotes";
      }
    };
  }

  @Override
  public LiveData<Note> findById(String id) {
    // A null id is bound as NULL, and since id = NULL is never true in SQL, the LiveData then
    // yields null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tblNotes WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The false flag runs the Callable outside a transaction; each change to tblNotes makes it run
    // again with the same bound statement.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tblNotes"}, false, new Callable<Note>() {
      @Override
      public Note call() {
        final List<Note> _result = readNotes(_statement);
        // Only the first row is used; no match gives observers null.
        return _result.isEmpty() ? null : _result.get(0);
      }

      // The statement is kept for every rerun and goes back to Room's pool only when the Callable
      // is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /** Most recently updated first; notes updated at the same time, the newer id first. */
  @Override
  public LiveData<List<Note>> getNotes(int offset) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM tblNotes ORDER BY date_updated_long DESC, id DESC LIMIT 10 OFFSET ?", 1);
    // For example, offset 20 gives the third page of ten, rows 21 to 30 in this order.
    _statement.bindLong(1, offset);
    return __db.getInvalidationTracker().createLiveData(new String[] {"tblNotes"}, false, new Callable<List<Note>>() {
      @Override
      public List<Note> call() {
        return readNotes(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(Note note) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNote.insert(note);
      // Without this call, endTransaction rolls the insert back, so an exception from insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    bindString(_stmt, 1, id);
    execute(__preparedStmtOfDeleteById, _stmt);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  /**
   * Runs one update or delete in its own transaction and returns the statement to its shared
   * holder even when executeUpdateDelete throws.
   */
  private void execute(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }

  private List<Note> readNotes(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order SELECT * returns doesn't matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "back_color");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created_long");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated_long");
      final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_on");
      final int _cursorIndexOfSyncServer = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_server");
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item = new Note();
        // The nullable Long fields check isNull first, so a NULL column stays null instead of
        // becoming a number.
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.color = _cursor.getString(_cursorIndexOfColor);
        _item.createdAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.updatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.searchKey = _cursor.getString(_cursorIndexOfSearchKey);
        _item.syncServer = _cursor.getString(_cursorIndexOfSyncServer);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed whether or not mapping throws; the query statement stays open for the
      // LiveData's next run.
      _cursor.close();
    }
  }

  /**
   * Android's bind methods don't accept null values, so a null field is bound with bindNull
   * instead.
   */
  private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }
}
