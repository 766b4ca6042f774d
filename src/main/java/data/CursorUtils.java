package data;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name; a missing column or a null counts as ""
 * or 0.
 */
public final class CursorUtils {

  private CursorUtils() {
  }

  public static String getString(Cursor cursor, String column) {
    int index = cursor.getColumnIndex(column);
    if (index < 0 || cursor.isNull(index)) {
      return "";
    }
    return cursor.getString(index);
  }

  public static long getLong(Cursor cursor, String column) {
    int index = cursor.getColumnIndex(column);
    if (index < 0 || cursor.isNull(index)) {
      return 0L;
    }
    return cursor.getLong(index);
  }
}
