package app.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens notes_backup.db, a backup downloaded from Drive, at the version its file holds; it only
 * reads the file, so it neither creates nor migrates anything.
 */
public final class BackupDatabaseHelper extends SQLiteOpenHelper {

  public BackupDatabaseHelper(Context context, int version) {
    super(context, "notes_backup.db", null, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
