package migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 4 to 5: tblNotes is rebuilt with the eight columns NotesDatabase_Impl checks, and every
 * row copied with its id. created_on, last_updated_on, date_created and date_updated go; a note
 * whose date_created_long or date_updated_long is unset (null or 0) takes date_created or
 * date_updated instead, and an update time still unset takes the created time.
 */
public class ThirdMigration extends Migration {

  public ThirdMigration() {
    super(4, 5);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE `tblNotes_new` (`id` INTEGER, `notes` TEXT, `note_title` TEXT, "
        + "`back_color` TEXT, `date_created_long` INTEGER, `date_updated_long` INTEGER, "
        + "`updated_on` TEXT, `sync_server` TEXT, PRIMARY KEY(`id`))");
    db.execSQL("INSERT INTO tblNotes_new (id, notes, note_title, back_color, date_created_long,"
        + " date_updated_long, updated_on, sync_server)"
        + " SELECT id, notes, note_title, back_color, created, COALESCE(NULLIF(updated, 0), created),"
        + " updated_on, sync_server FROM (SELECT *,"
        + " COALESCE(NULLIF(date_created_long, 0), date_created) AS created,"
        + " COALESCE(NULLIF(date_updated_long, 0), date_updated) AS updated FROM tblNotes)");
    db.execSQL("DROP TABLE tblNotes");
    db.execSQL("ALTER TABLE tblNotes_new RENAME TO tblNotes");
  }
}
