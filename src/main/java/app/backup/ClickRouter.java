/*
 * Routes clicks from four screens through one listener, with the branch fixed by whichever
 * constructor set kind and target. Kind 0 closes the notes database, shows a non-cancelable
 * progress dialog and starts Google sign-in with Drive scopes. Kinds 1 and 2 implement tap-twice
 * gestures using a flag on the target activity: the first tap sets it, and a tap while it is set
 * acts. Kind 3 calls completeUpdate.
 */
package app.backup;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.pelnebex.notes.BackupActivity;
import com.pelnebex.notes.DisplayNoteActivity;
import com.pelnebex.notes.NoteEditActivity;
import com.pelnebex.notes.R;
import com.pelnebex.notes.SplashActivity;
import com.pelnebex.notes.db.NotesDatabase;
import com.pelnebex.notes.update.UpdateManager;

import java.util.Objects;

import handlers.DoubleTapReset;

import util.StringUtils;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Chooses the onClick branch; the default case serves kind 3, so target must then be an
     * UpdateManager or the cast throws.
     */
    public final int kind;

    public final Object target;

    public ClickRouter(BackupActivity activity) {
        kind = 0;
        target = activity;
    }

    public ClickRouter(UpdateManager manager) {
        kind = 3;
        target = manager;
    }

    public ClickRouter(DisplayNoteActivity activity) {
        kind = 1;
        target = activity;
    }

    public ClickRouter(SplashActivity activity) {
        kind = 2;
        target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                ((UpdateManager) target).appUpdateManager.completeUpdate();
                break;
            case 2:
                SplashActivity activity = (SplashActivity) target;
                // The first tap only sets finished and posts a SplashNavigator 200 ms later; a tap
                // while finished is true opens BackupActivity.
                if (activity.finished) {
                    SharedPreferences pref
                            = PreferenceManager.getDefaultSharedPreferences(activity.activity);
                    int backupState = pref.getInt("pref_key_backup", 0);
                    // A stored backup state of 2 is rewritten to 1 before leaving; 0, 1 or any
                    // other value is kept, e.g. 0 stays 0.
                    if (backupState == 2) {
                        SharedPreferences prefs
                            = PreferenceManager.getDefaultSharedPreferences(activity.activity);
                        prefs.edit().putInt("pref_key_backup", 1).apply();
                    }
                    // Drops every callback and message still queued on delayHandler before this
                    // screen navigates away and finishes.
                    activity.delayHandler.removeCallbacksAndMessages(null);
                    activity.startActivity(
                            new Intent(activity.activity, BackupActivity.class)
                    );
                    activity.finish();
                } else {
                    activity.finished = true;
                    new Handler().postDelayed(
                            new SplashNavigator(activity, 1),
                            200L
                    );
                }
                break;
            case 1:
                DisplayNoteActivity activity2 = (DisplayNoteActivity) target;
                // loaded serves as the tap flag here: the first tap sets it, and a tap while it is
                // true logs an edit event and opens NoteEditActivity.
                if (activity2.loaded) {
                    String note = activity2.getString(R.string.action_edit);
                    StringUtils.trackEvent(
                        activity2, "DisplayNoteActivity", "double_tap",
                        "edit", note
                    );
                    Intent intent = new Intent(activity2, NoteEditActivity.class);
                    // The id goes under extra_note_id, the same key NoteClickListener uses when it
                    // opens a note.
                    intent.putExtra(
                            "extra_note_id",
                            activity2.getNoteId()
                    );
                    activity2.startActivity(intent);
                } else {
                    activity2.loaded = true;
                }
                // Posted on every tap, both the first one and the one that opens the editor.
                new Handler().postDelayed(new DoubleTapReset(activity2), 250L);
                break;
            case 0:
                BackupActivity backup = (BackupActivity) target;
                NotesDatabase.Companion companion = NotesDatabase.Companion;
                Application application = backup.getApplication();
                NotesDatabase db = companion.getInstance(application);
                // The database is closed under its write lock before the backup, and only when
                // it is open (Room's close). The shared instance is then cleared in either case.
                db.close();

                NotesDatabase.instance = null;
                // The dialog is kept on the activity so BackupCallback can dismiss it after the
                // upload or a failure.
                ProgressDialog progressDialog = new ProgressDialog(backup);
                backup.progressDialog = progressDialog;
                progressDialog.setIndeterminate(true);
                ProgressDialog progressIndicator
                        = backup.progressDialog;
                if (progressIndicator != null) {
                    progressIndicator.setMessage("Creating Backup...");
                }
                ProgressDialog processIndicator
                        = backup.progressDialog;
                if (processIndicator != null) {
                    // Not cancelable, so the user cannot dismiss it while the database is closed
                    // and the backup runs.
                    processIndicator.setCancelable(false);
                }
                ProgressDialog process
                        = backup.progressDialog;
                if (process != null) {
                    process.show();
                }
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
                Objects.requireNonNull(defaultOptions, "null reference");
                GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(defaultOptions);
                Scope driveScope = new Scope("https://www.googleapis.com/auth/drive");
                Scope[] extraScopes = {new Scope("https://www.googleapis.com/auth/drive.file"),
                        new Scope("https://www.googleapis.com/auth/drive.appdata")};
                // drive is the required scope and the other two go in the varargs array;
                // BackupCallback's credential asks for these same three.
                builder.requestScopes(driveScope, extraScopes);
                builder.requestEmail();
                GoogleSignInOptions signInOptions = builder.build();
                GoogleSignInClient gSignInClient
                        = GoogleSignIn.getClient(backup, signInOptions);
                Intent signInIntent = gSignInClient.getSignInIntent();
                // Request code 0 identifies this sign-in when its result returns to
                // BackupActivity.
                backup.startActivityForResult(
                        signInIntent, 0
                );
                break;
        }
    }
}
