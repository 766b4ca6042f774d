package migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 3 to 4: adds date_created_long and date_updated_long (the dates version 5 keeps), filled
 * from date_created and date_updated, and sync_server, empty.
 */
public class SecondMigration extends Migration {

  public SecondMigration() {
    super(3, 4);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE tblNotes ADD COLUMN date_created_long INTEGER");
    db.execSQL("ALTER TABLE tblNotes ADD COLUMN date_updated_long INTEGER");
    db.execSQL("ALTER TABLE tblNotes ADD COLUMN sync_server TEXT");
    db.execSQL("UPDATE tblNotes SET date_created_long = date_created, date_updated_long = date_updated");
  }
}
