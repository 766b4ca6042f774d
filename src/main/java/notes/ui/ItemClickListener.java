/*
 * One click listener class serves two lists, chosen by the kind set in its constructor. Kind 0
 * moves or clears the selection in a ColorAdapter, and any other kind opens a restore confirmation
 * dialog for one backup of a RestoreBackupAdapter. The owner and target fields hold the adapter
 * and the clicked item, and onClick casts them back to their real types according to kind.
 */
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

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    @Override
    public final void onClick(final View view) {
        // -1 is the value selectedPosition keeps when the tap leaves nothing selected.
        int i = -1;
        switch (this.kind) {
            case 0:
                ColorAdapter adapter = (ColorAdapter) this.owner;
                ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // Example: with row 2 selected, tapping row 2 redraws row 2 and sets
                // selectedPosition to -1, clearing the selection; tapping row 5 instead redraws
                // rows 2 and 5 and selects 5.
                if (adapter.selectedPosition == holder.getAdapterPosition()) {
                    adapter.updateItem(adapter.selectedPosition, "");
                }
                else {
                    adapter.updateItem(adapter.selectedPosition, "");
                    adapter.updateItem(holder.getAdapterPosition(), "");
                    i = holder.getAdapterPosition();
                }
                adapter.selectedPosition = i;
                break;
            default:
                final RestoreBackupAdapter restoreBackupAdapter = (RestoreBackupAdapter) this.owner;
                final BackupFileDetail backupFileDetail = (BackupFileDetail) this.target;
                // The dialog is built on the RestoreDriveActivity held by the adapter's listener,
                // so that listener must be a RestoreDriveCallback or this cast throws.
                final RestoreDriveActivity activity = ((RestoreDriveCallback) restoreBackupAdapter.listener).activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(backupFileDetail, "backupFileDetail");
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final String title = activity.getString(R.string.title_restore);
                builder.setTitle(title);
                final String message = activity.getString(R.string.message_restore);
                builder.setMessage(message);
                // Confirming passes the activity and the chosen backup to RestoreConfirmListener;
                // dismissing goes to NoteDialogListener.
                builder.setPositiveButton(activity.getString(R.string.label_restore), new RestoreConfirmListener(activity, backupFileDetail));
                builder.setNegativeButton(activity.getString(R.string.label_dismiss), new NoteDialogListener(activity));
                final AlertDialog dialog = builder.create();
                dialog.show();
                // Button colours are set only after show(), because AlertDialog.getButton returns
                // null until the dialog has been shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.accent));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.accent));
                break;
        }
    }

    /**
     * Kind 0 marks a colour-selection listener for one colour row.
     */
    public ItemClickListener(final ColorAdapter owner, final ColorAdapter.ColorViewHolder target) {
        this.kind = 0;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Kind 1 marks a backup-restore listener for one backup entry.
     */
    public ItemClickListener(final RestoreBackupAdapter owner, final BackupFileDetail target) {
        this.kind = 1;
        this.owner = owner;
        this.target = target;
    }
}
