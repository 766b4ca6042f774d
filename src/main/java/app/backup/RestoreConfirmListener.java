package app.backup;

import android.content.DialogInterface;

import com.pelnebex.notes.R;
import com.pelnebex.notes.RestoreDriveActivity;

import drive.DriveFileTask;
import drive.DriveServiceHelper;

import model.BackupFileDetail;

import util.StringUtils;

public final class RestoreConfirmListener implements DialogInterface.OnClickListener {

    public final RestoreDriveActivity activity;

    public final BackupFileDetail backupFile;

    public RestoreConfirmListener(
        RestoreDriveActivity activity, BackupFileDetail backupFile
    ) {
        this.activity = activity;
        this.backupFile = backupFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int v) {

        RestoreDriveActivity backup = activity;
        BackupFileDetail backupFileDetail = backupFile;
        int id = RestoreDriveActivity.SIGN_IN_REQUEST_CODE;
        q2.d_2.d(backup, "this$0");
        q2.d_2.d(backupFileDetail, "$backupFileDetail");
        q2.d_2.d(dialog, "dialog");
        // The dialog closes and the event is logged before the download starts.
        dialog.dismiss();
        StringUtils.trackEvent(
            backup, "Restore from Drive",
            "restore", "restore",
            "restore"
        );
        backup.showStatus(
            1001,
            backup.getString(R.string.message_restore_in_progress_google_drive)
        );
        q2.d_2.h("restoring file: ", backupFileDetail);
        DriveServiceHelper presenter = backup.presenter;
        q2.d_2.b(presenter);
        String id1 = backupFileDetail.fileId;
        // The download goes to notes_backup.db, a file separate from the live notes.db.
        String dbPath
                = backup.getDatabasePath(
                    "notes_backup.db"
        ).getPath();
        // Mode 1 takes an existing Drive file id, while backup passes mode 0 with a new file name.
        // RestoreDriveCallback kind 4 handles success and kind 5 handles failure.
        c3.i_2 task
                = c3.l_2.b(
                    presenter.executor,
                    new DriveFileTask(
                        presenter,
                        id1,
                        dbPath,
                        1
                    )
        );
        ((c3.r_2) task).c(
            c3.k_2.a,
            new RestoreDriveCallback(backup, 4)
        );
        ((c3.r_2) task).b(
            c3.k_2.a,
            new RestoreDriveCallback(backup, 5)
        );
    }
}
