package notes.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.backup.NoteDialogListener;
import app.backup.RestoreConfirmListener;
import app.backup.RestoreDriveCallback;

import com.pelnebex.notes.R;
import com.pelnebex.notes.RestoreDriveActivity;

import kotlin.jvm.internal.Intrinsics;

import model.BackupFileDetail;

/**
 * One listener class serves two adapters. kind is fixed by the constructor used: 0 pairs a
 * ColorAdapter with its view holder, 1 pairs a RestoreBackupAdapter with a BackupFileDetail. So
 * the casts in onClick always match the kind.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    @Override
    public final void onClick(final View view) {
        int i = -1;
        switch (this.kind) {
            case 0:
                ColorAdapter this$0 = (ColorAdapter) this.owner;
                ColorAdapter.ColorViewHolder this$1 = (ColorAdapter.ColorViewHolder) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this$1, "this$1");
                // Tapping the selected swatch deselects it, leaving selectedPosition at -1.
                // Tapping another redraws both the old and new rows and selects the new one.
                if (this$0.selectedPosition == this$1.getAdapterPosition()) {
                    this$0.updateItem(this$0.selectedPosition, "");
                }
                else {
                    this$0.updateItem(this$0.selectedPosition, "");
                    this$0.updateItem(this$1.getAdapterPosition(), "");
                    i = this$1.getAdapterPosition();
                }
                this$0.selectedPosition = i;
                break;
            default:
                final RestoreBackupAdapter restoreBackupAdapter = (RestoreBackupAdapter) this.owner;
                final BackupFileDetail backupFileDetail = (BackupFileDetail) this.target;
                // listener must be a RestoreDriveCallback, or this cast throws ClassCastException.
                final RestoreDriveActivity activity = ((RestoreDriveCallback) restoreBackupAdapter.listener).activity;
                final int sign_IN_REQUEST_CODE = RestoreDriveActivity.SIGN_IN_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(backupFileDetail, "backupFileDetail");
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final String title = activity.getString(R.string.title_restore);
                builder.setTitle(title);
                final String message = activity.getString(R.string.message_restore);
                builder.setMessage(message);
                builder.setPositiveButton(activity.getString(R.string.label_restore), new RestoreConfirmListener(activity, backupFileDetail));
                builder.setNegativeButton(activity.getString(R.string.label_dismiss), new NoteDialogListener(activity));
                final AlertDialog dialog = builder.create();
                dialog.show();
                // Button colours are set only after show(), because the buttons exist only once
                // the dialog is shown. -1 is the positive (restore) button and -2 the negative
                // (dismiss) button.
                dialog.getButton(-1).setTextColor(ContextCompat.getColor(activity, R.color.accent));
                dialog.getButton(-2).setTextColor(ContextCompat.getColor(activity, R.color.accent));
                break;
        }
    }

    public ItemClickListener(final ColorAdapter owner, final ColorAdapter.ColorViewHolder target) {
        this.kind = 0;
        this.owner = owner;
        this.target = target;
    }

    public ItemClickListener(final RestoreBackupAdapter owner, final BackupFileDetail target) {
        this.kind = 1;
        this.owner = owner;
        this.target = target;
    }
}
