/*
 * Starts a restore from Drive once the user confirms. It closes the dialog, logs an analytics
 * event and shows status code 1001 with an in-progress message. It then downloads the chosen
 * backup by its file id through a DriveFileTask in mode 1 on the helper's executor. Results arrive
 * on the main thread at RestoreDriveCallback kinds 4 (success) and 5 (failure).
 */
package app.backup;

import android.content.DialogInterface;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.pelnebex.notes.R;
import com.pelnebex.notes.RestoreDriveActivity;

import drive.DriveFileTask;
import drive.DriveServiceHelper;

import model.BackupFileDetail;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(backup, "this$0");
        Intrinsics.checkNotNullParameter(backupFileDetail, "$backupFileDetail");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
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
        DriveServiceHelper presenter = backup.presenter;
        // Throws NullPointerException if the activity has no DriveServiceHelper yet, so one must
        // exist before this dialog is confirmed.
        Intrinsics.checkNotNull(presenter);
        String id1 = backupFileDetail.fileId;
        // The download goes to notes_backup.db, a separate file from notes.db, which the backup
        // reads.
        String dbPath
                = backup.getDatabasePath(
                    "notes_backup.db"
        ).getPath();
        Task task
                = Tasks.call(
                    presenter.executor,
                    new DriveFileTask(
                        presenter,
                        id1,
                        dbPath,
                        1
                    )
        );
        // Listeners attached after the task has already finished are still called, so adding them
        // after Tasks.call loses no result.
        task.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            new RestoreDriveCallback(backup, 4)
        );
        task.addOnFailureListener(
            TaskExecutors.MAIN_THREAD,
            new RestoreDriveCallback(backup, 5)
        );
    }
}
