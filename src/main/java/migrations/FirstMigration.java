package migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 2 to 3. Version 2 kept a note's dates only as texts: tblNotes(id INTEGER PRIMARY KEY,
 * notes, note_title, back_color, updated_on, created_on, last_updated_on, all TEXT). Version 3
 * adds the numbers date_created and date_updated (milliseconds), read from created_on and
 * last_updated_on where SQLite's date functions can read the text (such as "2019-03-04 10:20:30",
 * taken as UTC) and 0 otherwise. The texts stay.
 */
public class FirstMigration extends Migration {

  public FirstMigration() {
    super(2, 3);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE tblNotes ADD COLUMN date_created INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE tblNotes ADD COLUMN date_updated INTEGER DEFAULT 0");
    db.execSQL("UPDATE tblNotes SET"
        + " date_created = COALESCE(CAST(strftime('%s', created_on) AS INTEGER) * 1000, 0),"
        + " date_updated = COALESCE(CAST(strftime('%s', last_updated_on) AS INTEGER) * 1000, 0)");
  }
}
