/*
 * Tests restoring notes from a backup file in the Drive folder set up by DriveTestBase. openList
 * opens the restore screen, signs in and waits for the file list, and answer taps the first file
 * and answers its confirmation dialog. notes reads the database rows directly, so restored ids and
 * dates can be compared exactly. The cases cover a backup made by the app itself, a file in an
 * older table layout with text dates, a file that is not a backup, and a server that cannot be
 * reached.
 */
package com.pelnebex.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnebex.notes.db.NotesDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import toast.ToastUtils;

@RunWith(RobolectricTestRunner.class)
public class RestoreDriveActivityTest extends DriveTestBase {
  /** Opens the restore screen, signs in (the screen starts again on return) and waits for the list. */
  RestoreDriveActivity openList() throws Exception {
    ActivityController<RestoreDriveActivity> screen = Robolectric.buildActivity(RestoreDriveActivity.class).setup();
    RestoreDriveActivity activity = screen.get();
    // Pausing, stopping and restarting mimics the screen coming back from sign-in, before the
    // sign-in result is delivered.
    screen.pause().stop().restart().resume();
    answerSignIn(activity, true);
    // Drains every further request the screen started; none may be a second sign-in, so the
    // restart must not ask again.
    for (var next = shadowOf(activity).getNextStartedActivityForResult(); next != null;
        next = shadowOf(activity).getNextStartedActivityForResult()) {
      assertNotEquals(RestoreDriveActivity.SIGN_IN_REQUEST_CODE, next.requestCode);
    }
    // The progress bar is hidden once listing has ended, whether it succeeded or failed.
    waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    return activity;
  }

  /** Taps the backup's row and answers the dialog with the given button. */
  static void answer(RecyclerView list, int button) throws Exception {
    // Taps the first row; each test leaves exactly one file in the folder.
    list.getChildAt(0).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.getButton(button).performClick();
    waitFor(() -> !dialog.isShowing());
  }

  static void restore(RestoreDriveActivity activity) throws Exception {
    answer(activity.findViewById(R.id.rvNotesBackup), DialogInterface.BUTTON_POSITIVE);
    // A successful restore finishes the screen with RESULT_OK.
    waitFor(activity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  /** The notes as "id title body color created updated", by id. */
  static List<String> notes() {
    List<String> rows = new ArrayList<>();
    // Queried as raw SQL through Room's open helper rather than the DAO, so every column,
    // including both dates, is compared as stored.
    try (Cursor c = NotesDatabase.Companion.getInstance(app()).getOpenHelper().getReadableDatabase().query(
        "SELECT id, note_title, notes, back_color, date_created_long, date_updated_long FROM tblNotes ORDER BY id")) {
      while (c.moveToNext()) {
        rows.add(c.getLong(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3)
            + " " + c.getLong(4) + " " + c.getLong(5));
      }
    }
    return rows;
  }

  @Test
  public void ownBackupRestoresAfterAsking() throws Exception {
    saveNote(5, "Shopping", "milk", "#FFCDD2", 1000L, 2000L);
    saveNote(8, "Work", "report", "#C8E6C9", 3000L, 4000L);
    File backup = backUp(folder);
    // This note is added after the backup, and the restore is expected to drop it.
    saveNote(9, "Later", "changed", "#FFFFFF", 5000L, 6000L);

    RestoreDriveActivity activity = openList();
    RecyclerView list = activity.findViewById(R.id.rvNotesBackup);
    assertEquals(View.VISIBLE, list.getVisibility());
    View row = list.getChildAt(0);
    assertEquals(backup.getName(), ((TextView) row.findViewById(R.id.tvRestoreFileName)).getText().toString());
    // The name holds no other digits, so stripping the non-digits leaves the millisecond timestamp
    // that the row's date is formatted from.
    long millis = Long.parseLong(backup.getName().replaceAll("\\D", ""));
    assertEquals(ToastUtils.formatDate("EEE, MMM dd yyyy hh:mm:ss a", millis),
        ((TextView) row.findViewById(R.id.tvRestoreFileCreatedOn)).getText().toString());
    assertEquals(Formatter.formatShortFileSize(activity, backup.length()),
        ((TextView) row.findViewById(R.id.tvRestoreFileSize)).getText().toString());

    // Declining leaves the screen open and all three notes in place.
    answer(list, DialogInterface.BUTTON_NEGATIVE);
    assertFalse(activity.isFinishing());
    assertEquals(3, notes().size());

    restore(activity);
    // The restore replaces the notes with the backup's two, renumbered from 1 in id order, keeping
    // their titles, bodies, colours and both times.
    assertEquals(List.of("1 Shopping milk #FFCDD2 1000 2000", "2 Work report #C8E6C9 3000 4000"), notes());
  }

  @Test
  public void olderLayoutRestoresWithItsTextDates() throws Exception {
    File old = new File(folder, "Notes_Backup_1551700000000.pcs");
    // Builds a version 2 database by hand, with body before title and its dates stored as text.
    try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null)) {
      db.execSQL("CREATE TABLE tblNotes (id INTEGER PRIMARY KEY, notes TEXT, note_title TEXT, back_color TEXT,"
          + " updated_on TEXT, created_on TEXT, last_updated_on TEXT)");
      db.execSQL("INSERT INTO tblNotes VALUES (4, ?, ?, ?, ?, ?, ?)", new Object[] {
          "old body", "Old", "#FFF9C4", "", "2019-03-04 10:20:30", "2019-03-05 08:00:00"});
      db.setVersion(2);
    }
    RestoreDriveActivity activity = openList();
    restore(activity);
    // The note is renumbered to 1, and its text dates arrive as millisecond values.
    assertEquals(List.of("1 Old old body #FFF9C4 1551694830000 1551772800000"), notes());
  }

  @Test
  public void fileThatIsNoBackupFailsAndKeepsTheNotes() throws Exception {
    saveNote(5, "Shopping", "milk", "#FFCDD2", 1000L, 2000L);
    // A plain text file is the only entry in the folder, so it is the row that gets tapped.
    Files.writeString(new File(folder, "list.txt").toPath(), "milk, tea");
    RestoreDriveActivity activity = openList();
    answer(activity.findViewById(R.id.rvNotesBackup), DialogInterface.BUTTON_POSITIVE);
    TextView message = activity.findViewById(R.id.tvLoaderMessage);
    String failed = activity.getString(R.string.message_restore_failed_google_drive);
    // The failure message replaces the loader text, while the screen stays open and the existing
    // note survives.
    waitFor(() -> failed.equals(message.getText().toString()));
    assertEquals(failed, message.getText().toString());
    assertFalse(activity.isFinishing());
    assertEquals(List.of("5 Shopping milk #FFCDD2 1000 2000"), notes());
  }

  @Test
  public void failedListingShowsTheErrorState() throws Exception {
    // With the server closed before the screen opens, listing fails: the list hides and the
    // message view shows with empty text.
    drive.close();
    RestoreDriveActivity activity = openList();
    assertEquals(View.GONE, activity.findViewById(R.id.rvNotesBackup).getVisibility());
    TextView message = activity.findViewById(R.id.tvLoaderMessage);
    assertEquals(View.VISIBLE, message.getVisibility());
    assertEquals("", message.getText().toString());
  }
}
