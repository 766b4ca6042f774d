/*
 * Checks how NotesDatabase opens an existing notes.db file. When Room's identity table is gone,
 * Room must validate tblNotes against its schema itself. It accepts a freshly built table and
 * rejects one with an extra column or an extra index. A hand-built version 2 file must open at
 * version 5 with its rows kept and its date text converted to milliseconds.
 */
package migrations;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelnebex.notes.db.NotesDatabase;

import dao.NotesDaoTest;

import java.io.File;
import java.util.List;

import model.Note;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void tearDown() {
    NotesDaoTest.reset();
  }

  private SupportSQLiteDatabase open() {
    // Getting the writable database is what makes Room create, migrate or validate the file.
    return NotesDatabase.Companion.getInstance(app).getOpenHelper().getWritableDatabase();
  }

  /** Without Room's identity table, the next open checks the table's schema itself. */
  private void reopenUncheckedAfter(String sql) {
    // Deleting the file first makes the next open build the current schema from scratch.
    app.deleteDatabase("notes.db");
    SupportSQLiteDatabase db = open();
    db.execSQL("DROP TABLE room_master_table");
    if (sql != null) {
      db.execSQL(sql);
    }
    // reset() drops the cached instance, so the following open reads the changed file anew and
    // runs the schema check.
    NotesDaoTest.reset();
    open();
  }

  @Test
  public void schemaCheckPassesOnNewTableAndFailsOnWrongOnes() {
    reopenUncheckedAfter(null);
    for (String wrong : new String[] {"ALTER TABLE tblNotes ADD COLUMN extra TEXT",
        "CREATE INDEX idx_notes ON tblNotes(notes)"}) {
      // Closes the instance left by the previous round before its file is deleted and rebuilt.
      NotesDaoTest.reset();
      try {
        reopenUncheckedAfter(wrong);
        fail(wrong);
      } catch (IllegalStateException expected) {
        // Room's validation failure is an IllegalStateException whose message names the table that
        // did not match.
        assertTrue(expected.getMessage(), expected.getMessage().contains("tblNotes"));
      }
    }
  }

  @Test
  public void versionTwoFileOpensAtFiveWithItsNotes() throws Exception {
    File file = app.getDatabasePath("notes.db");
    file.getParentFile().mkdirs();
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
    old.execSQL("CREATE TABLE tblNotes (id INTEGER PRIMARY KEY, notes TEXT, note_title TEXT,"
        + " back_color TEXT, updated_on TEXT, created_on TEXT, last_updated_on TEXT)");
    // Row 7 fills every column; row 9 sets only id, notes and a created_on that is not a date.
    old.execSQL("INSERT INTO tblNotes VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {7, "body",
        "title", "#ffffff", "key", "2019-03-04 10:20:30", "2019-03-05 10:20:30"});
    old.execSQL("INSERT INTO tblNotes (id, notes, created_on) VALUES (?, ?, ?)",
        new Object[] {9, "undated", "someday"});
    // A user_version of 2 makes Room migrate the file when it next opens it; the test expects
    // version 5 afterward.
    old.setVersion(2);
    old.close();

    // Opening through the DAO query runs the migration; row 9 comes back second because its
    // updatedAt becomes 0.
    List<Note> notes = NotesDaoTest.value(NotesDatabase.Companion.getInstance(app).getNotesDao().getNotes(0));
    assertEquals(5, open().getVersion());
    assertEquals(2, notes.size());
    Note n = notes.get(0);
    // This shows the column mapping: notes becomes body and note_title becomes title. back_color
    // becomes color, updated_on becomes searchKey and last_updated_on becomes updatedAt. The date
    // texts are read as UTC into epoch milliseconds.
    assertEquals("7 body title #ffffff key 1551694830000 1551781230000",
        n.id + " " + n.body + " " + n.title + " " + n.color + " " + n.searchKey + " " + n.createdAt
            + " " + n.updatedAt);
    n = notes.get(1);
    // A date that is missing or not parseable ends up as 0.
    assertEquals("9 undated 0 0", n.id + " " + n.body + " " + n.createdAt + " " + n.updatedAt);
  }
}
