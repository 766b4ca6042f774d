/*
 * Tests the backup screen. A backup uploads a SQLite copy of the notes to the Drive folder. Each
 * way of leaving without a backup opens the notes list and raises the stored backup count, up to
 * two. A cancelled sign-in closes the screen, while a failed upload keeps it open. The folder,
 * server and account come from DriveTestBase, whose backUp helper runs the whole upload.
 */
package com.pelnebex.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest extends DriveTestBase {
  @Test
  public void backupUploadsTheNotesAndOpensTheList() throws Exception {
    saveNote(1, "Shopping", "milk", "#FFCDD2", 1000L, 2000L);
    saveNote(2, "Work", "report", "#C8E6C9", 3000L, 4000L);
    // The uploaded file is itself a SQLite database; reading it back in id order checks that both
    // notes arrived with title and body intact.
    File backup = backUp(folder);
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT note_title, notes FROM tblNotes ORDER BY id", null)) {
      assertTrue(c.moveToNext());
      assertEquals("Shopping milk", c.getString(0) + " " + c.getString(1));
      assertTrue(c.moveToNext());
      assertEquals("Work report", c.getString(0) + " " + c.getString(1));
      // Exactly two rows, so nothing else was written to the backup.
      assertFalse(c.moveToNext());
    }
  }

  @Test
  public void skipHomeAndBackOpenTheListCountingUpToTwo() {
    // Zero stands for the back key, which has no menu id; the loop tries skip, the home arrow and
    // then back, each on a fresh screen.
    int[] ways = {R.id.action_skip, android.R.id.home, 0};
    for (int i = 0; i < 3; i++) {
      BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
      if (ways[i] != 0) shadowOf(activity).clickMenuItem(ways[i]); else activity.onBackPressed();
      Intent list = shadowOf(activity).getNextStartedActivity();
      assertEquals(NotesListActivity.class.getName(), list.getComponent().getClassName());
      assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags());
      assertTrue(activity.isFinishing());
      // The preference survives between rounds, so the count goes 1, 2 and then stays 2, since the
      // third pass gives min(3, 2).
      assertEquals(Math.min(i + 1, 2), PreferenceManager.getDefaultSharedPreferences(app()).getInt("pref_key_backup", 0));
    }
  }

  @Test
  public void cancelledSignInClosesAndFailedUploadStays() throws Exception {
    saveNote(1, "Shopping", "milk", "#FFCDD2", 1000L, 2000L);
    BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
    activity.findViewById(R.id.btnBackupToDrive).performClick();
    // A cancelled sign-in closes the screen and must also hide the progress dialog that the click
    // showed.
    answerSignIn(activity, false);
    assertTrue(activity.isFinishing());
    assertFalse(activity.progressDialog.isShowing());

    activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
    activity.findViewById(R.id.btnBackupToDrive).performClick();
    ProgressDialog dialog = activity.progressDialog;
    assertTrue(dialog.isShowing());
    // Closing the server before the sign-in is answered makes the upload fail; the dialog is held
    // in a local so the wait can still watch it.
    drive.close();
    answerSignIn(activity, true);
    waitFor(() -> !dialog.isShowing());
    assertFalse(activity.isFinishing());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to create backup "));
    // After the failure the folder stays empty, so no partial file is left behind.
    assertEquals(0, folder.listFiles().length);
  }
}
