package app.backup;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pelnebex.notes.BackupActivity;
import com.pelnebex.notes.NotesListActivity;
import com.pelnebex.notes.R;

import java.util.ArrayList;

import drive.DriveServiceHelper;

import p8.j0_2;
import p8.y_2;

import util.StringUtils;

/**
 * kind 0 handles sign-in success with a GoogleSignInAccount. Any other kind handles a finished
 * upload, given the backup file name. b handles failure for every kind.
 */
public final class BackupCallback implements c3.f_2, c3.e_2 {

    public final int kind;

    public final BackupActivity activity;

    public BackupCallback(BackupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void c(Object backupName) {
        if (kind == 0) {
            BackupActivity backup = activity;
            GoogleSignInAccount account = (GoogleSignInAccount) backupName;
            int id = BackupActivity.SIGN_IN_REQUEST_CODE;
            q2.d_2.d(backup, "this$0");
            q2.d_2.d(account, "googleAccount");
            StringUtils.log(
                backup, q2.d_2.h("Signed in as ", account.q)
            );
            // These match the Drive scopes requested at sign-in in ClickRouter.
            ArrayList<String> scopes = new ArrayList<>();
            scopes.add("https://www.googleapis.com/auth/drive");
            scopes.add("https://www.googleapis.com/auth/drive.file");
            scopes.add("https://www.googleapis.com/auth/drive.appdata");
            q4.a_2 credential = q4.a_2.c(
                backup, scopes
            );
            Account acc = account.c();
            // The credential gets no account name when the signed-in account carries no Account.
            credential.c = acc == null ? null : acc.name;
            c5.a_2.a_3 builder = new c5.a_2.a_3(
                new w4.e_2(),
                new z4.a_2(), credential
            );
            builder.f = backup.getString(R.string.app_name);
            c5.a_2 drive = new c5.a_2(builder);
            // presenter must be set before BackupCoroutine runs, because that coroutine uploads
            // nothing while presenter is null.
            backup.presenter = new DriveServiceHelper(drive);
            p4.e_2.i(
                j0_2.n, y_2.b,
                0, new BackupCoroutine(backup, null), 2, null
            );
        } else {
            BackupActivity backup = activity;
            String backupName2 = (String) backupName;
            ProgressDialog progressIndicator
                    = backup.progressDialog;
            if (progressIndicator != null) {
                progressIndicator.dismiss();
            }
            StringUtils.log(
                backup, q2.d_2.h("Backup created ", backupName2)
            );
            Toast.makeText(
                backup, R.string.message_backup_google_drive,
                Toast.LENGTH_SHORT
            ).show();
            backup.startActivity(
                    new Intent(backup, NotesListActivity.class)
            );
            backup.finish();
        }
    }

    @Override
    public void b(Exception e) {

        // On failure the progress dialog closes and a toast shows the message, but this activity
        // stays open.
        BackupActivity backup = activity;
        ProgressDialog progressIndicator
                = backup.progressDialog;
        if (progressIndicator != null) {
            progressIndicator.dismiss();
        }
        Toast.makeText(
                backup,
                q2.d_2.h("Failed to create backup ", e.getMessage()),
                Toast.LENGTH_SHORT
        ).show();
    }
}
