/*
 * Handles the Play Services task results of a Google Drive backup on BackupActivity. After sign-in
 * it builds a Drive client authorised for the signed-in account and stores it as a
 * DriveServiceHelper in the activity's presenter field. Only then does it launch BackupCoroutine
 * on the IO dispatcher, which reads that field to start the upload. After the upload it dismisses
 * the activity's progress dialog, confirms with a toast, opens the notes list and finishes the
 * backup screen; onFailure dismisses the dialog and shows the error instead.
 */
package app.backup;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.pelnebex.notes.BackupActivity;
import com.pelnebex.notes.NotesListActivity;
import com.pelnebex.notes.R;

import java.util.ArrayList;

import drive.DriveServiceHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import util.StringUtils;

/**
 * kind 0 handles sign-in success with a GoogleSignInAccount. Any other kind handles a finished
 * upload, given the backup file name. onFailure handles failure for every kind.
 */
public final class BackupCallback implements OnSuccessListener<Object>, OnFailureListener {

    /**
     * Only 0 is tested, so 1, 2 or any other value takes the upload branch of onSuccess; onFailure
     * never reads it.
     */
    public final int kind;

    public final BackupActivity activity;

    public BackupCallback(BackupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object backupName) {
        if (kind == 0) {
            BackupActivity backup = activity;
            // The cast fails with ClassCastException if a kind 0 callback is given anything but a
            // GoogleSignInAccount.
            GoogleSignInAccount account = (GoogleSignInAccount) backupName;
            Intrinsics.checkNotNullParameter(backup, "this$0");
            Intrinsics.checkNotNullParameter(account, "googleAccount");
            StringUtils.log(
                backup, Intrinsics.stringPlus("Signed in as ", account.getEmail())
            );
            // These are the same three scopes ClickRouter requests when it builds the sign-in
            // options.
            ArrayList<String> scopes = new ArrayList<>();
            scopes.add("https://www.googleapis.com/auth/drive");
            scopes.add("https://www.googleapis.com/auth/drive.file");
            scopes.add("https://www.googleapis.com/auth/drive.appdata");
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                backup, scopes
            );
            Account acc = account.getAccount();
            // When the sign-in account carries no Account, the credential's selected name is set
            // to null.
            credential.setSelectedAccountName(acc == null ? null : acc.name);
            Drive.Builder builder = new Drive.Builder(
                new NetHttpTransport(),
                GsonFactory.getDefaultInstance(), credential
            );
            builder.setApplicationName(backup.getString(R.string.app_name));
            builder.setRootUrl(DriveServiceHelper.rootUrl(backup));
            Drive drive = builder.build();
            // The helper must be stored before the launch, because BackupCoroutine does nothing
            // when presenter is null.
            backup.presenter = new DriveServiceHelper(drive);
            BuildersKt.launch(
                GlobalScope.INSTANCE, Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new BackupCoroutine(backup, null)
            );
        } else {
            BackupActivity backup = activity;
            // In this branch the result is cast to String, the uploaded backup name, e.g.
            // Notes_Backup_123.pcs.
            String backupName2 = (String) backupName;
            ProgressDialog progressIndicator
                    = backup.progressDialog;
            // progressDialog stays null until ClickRouter creates it, hence the check.
            if (progressIndicator != null) {
                progressIndicator.dismiss();
            }
            StringUtils.log(
                backup, Intrinsics.stringPlus("Backup created ", backupName2)
            );
            Toast.makeText(
                backup, R.string.message_backup_google_drive,
                Toast.LENGTH_SHORT
            ).show();
            backup.startActivity(
                    new Intent(backup, NotesListActivity.class)
            );
            // Finishing after starting NotesListActivity takes the backup screen off the back
            // stack.
            backup.finish();
        }
    }

    @Override
    public void onFailure(Exception e) {

        // Used for failures of every kind; if the message is null the toast reads "Failed to
        // create backup null".
        BackupActivity backup = activity;
        ProgressDialog progressIndicator
                = backup.progressDialog;
        if (progressIndicator != null) {
            progressIndicator.dismiss();
        }
        Toast.makeText(
                backup,
                Intrinsics.stringPlus("Failed to create backup ", e.getMessage()),
                Toast.LENGTH_SHORT
        ).show();
    }
}
