/*
 * Shared setup for the backup and restore tests. Each test gets a fresh temporary folder served as
 * Drive by a DriveStandInServer, a preference pointing the app at that server's root URL, and a
 * Google account to sign in with. Notes are written through the notes DAO, and sign-in results are
 * fed back to the activity by hand. waitFor lets background uploads and downloads finish by idling
 * the main looper between short sleeps. backUp runs a full upload through the backup screen and
 * returns the one file it leaves in the folder.
 */
package com.pelnebex.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pelnebex.notes.db.NotesDatabase;

import java.io.File;
import java.util.function.BooleanSupplier;

import model.Note;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.DriveStandInServer;

/** The backup and restore screens' stand-in Drive, signed-in account, notes and backups. */
abstract class DriveTestBase {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  static final String USER = "ann@example.com";
  DriveStandInServer drive;
  File folder;

  @Before
  public void setUp() throws Exception {
    folder = tmp.newFolder("drive");
    drive = startDrive(folder);
  }

  @After
  public void tearDown() {
    // Closing the database and clearing its singleton makes the next test open a fresh one instead
    // of seeing this test's notes.
    drive.close();
    if (NotesDatabase.instance != null) NotesDatabase.instance.close();
    NotesDatabase.instance = null;
  }

  /** The stand-in Drive as a host sets it up: the server, the setting, a Google account. */
  static DriveStandInServer startDrive(File folder) throws Exception {
    DriveStandInServer server = new DriveStandInServer(folder);
    // commit rather than apply, so the URL is stored before any screen reads it.
    PreferenceManager.getDefaultSharedPreferences(app()).edit()
        .putString("pref_drive_root_url", server.rootUrl()).commit();
    shadowOf(AccountManager.get(app())).addAccount(new Account(USER, "com.google"));
    return server;
  }

  static void saveNote(long id, String title, String body, String color, long created, long updated) throws Exception {
    Note note = new Note();
    note.id = id;
    note.title = title;
    note.body = body;
    note.color = color;
    note.createdAt = created;
    note.updatedAt = updated;
    note.searchKey = "k" + id;
    // The insert runs on the view model's executor through ScreenTestBase.write, which waits for
    // it and turns any failure into an AssertionError.
    ScreenTestBase.write(() -> NotesDatabase.Companion.getInstance(app()).getNotesDao().insert(note));
  }

  /** Answers the sign-in the activity started: OK with the account's name, or cancelled. */
  static void answerSignIn(Activity activity, boolean ok) {
    Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
    // The same data, carrying the account name, is returned for both OK and cancel; only the
    // result code differs.
    shadowOf(activity).receiveResult(signIn, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, USER));
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // At most 500 rounds of idling plus a 10 ms sleep, about five seconds. waitFor never fails on
    // its own, so callers assert afterwards; the last idle runs whatever was posted once the
    // condition turned true.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Backs the notes up through the button; answers the uploaded file. */
  static File backUp(File folder) throws Exception {
    BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
    // Taken before the click, so the timestamp in the uploaded file's name can be checked to lie
    // between the click and the end of the upload.
    long before = System.currentTimeMillis();
    activity.findViewById(R.id.btnBackupToDrive).performClick();
    answerSignIn(activity, true);
    waitFor(activity::isFinishing);
    File[] files = folder.listFiles();
    assertEquals(1, files.length);
    // The name must be Notes_Backup_<millis>.pcs. Any other name is left unchanged by replaceAll,
    // and parseLong then throws. For Notes_Backup_1700.pcs, the group gives 1700.
    long millis = Long.parseLong(files[0].getName().replaceAll("^Notes_Backup_(\\d+)\\.pcs$", "$1"));
    assertTrue(millis >= before && millis <= System.currentTimeMillis());
    assertEquals(NotesListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // A finished backup also opens the notes list and shows the success message.
    assertEquals(app().getString(R.string.message_backup_google_drive), ShadowToast.getTextOfLatestToast());
    return files[0];
  }
}
