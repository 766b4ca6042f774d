/*
 * Lists backup files with their name, creation time and size, taking the list and a click listener
 * at construction. The time and size lines are hidden when their value is missing or zero. A click
 * handler that opens the restore dialog through ItemClickListener is attached only when a listener
 * was given.
 */
package notes.ui;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnebex.notes.R;

import java.util.List;

import model.BackupFileDetail;
import toast.ToastUtils;

public class RestoreBackupAdapter extends RecyclerView.Adapter {
    public List<BackupFileDetail> backups;
    public OnBackupClickListener listener;

    @Override
    public int getItemCount() {
        List<BackupFileDetail> list = this.backups;
        // A null backup list shows as an empty list rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final RestoreViewHolder restoreViewHolder = (RestoreViewHolder) viewHolder;

        final BackupFileDetail backupFileDetail = this.backups.get(n);
        restoreViewHolder.fileNameView.setText(backupFileDetail.fileName);
        final Long createdOn = backupFileDetail.backupTime;
        // A null or 0 backupTime hides the date line; any other value is formatted with the
        // pattern below as weekday, month, day, year and 12-hour time with AM/PM.
        if (createdOn != null && createdOn != 0L) {
            restoreViewHolder.createdOnView
                    .setText(ToastUtils.formatDate("EEE, MMM dd yyyy hh:mm:ss a", backupFileDetail.backupTime));
            restoreViewHolder.createdOnView.setVisibility(View.VISIBLE);
        }
        else {
            // The text is cleared as well as hidden because holders are reused, and a value left
            // by an earlier row would otherwise stay in the view.
            restoreViewHolder.createdOnView.setText("");
            restoreViewHolder.createdOnView.setVisibility(View.GONE);
        }
        final Long fileSize = backupFileDetail.fileSize;
        if (fileSize != null && fileSize != 0L) {
            // formatShortFileSize turns the byte count into a short, unit-labelled string for the
            // device locale; a null or 0 size hides the line instead.
            restoreViewHolder.fileSizeView.setText(Formatter.formatShortFileSize(
                    restoreViewHolder.itemView.getContext(), backupFileDetail.fileSize));
            restoreViewHolder.fileSizeView.setVisibility(View.VISIBLE);
        }
        else {
            restoreViewHolder.fileSizeView.setText("");
            restoreViewHolder.fileSizeView.setVisibility(View.GONE);
        }
        if (this.listener != null) {
            // The listener wraps this adapter and the bound backup, so a tap acts on the entry
            // shown in this row.
            restoreViewHolder.itemView.setOnClickListener(new ItemClickListener(this, backupFileDetail));
        }
    }

    public RestoreBackupAdapter(final List<BackupFileDetail> backups, final OnBackupClickListener listener) {
        this.backups = backups;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return new RestoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_list_item_restore_drive, viewGroup, false));
    }

    class RestoreViewHolder extends RecyclerView.ViewHolder
    {
        TextView createdOnView;
        TextView fileNameView;
        TextView fileSizeView;

        RestoreViewHolder(final View view) {
            super(view);
            view.findViewById(R.id.llRestoreContainer);
            // The three text views are found by id and cast to TextView, so the restore item
            // layout must define them as text views.
            this.fileNameView = (TextView)view.findViewById(R.id.tvRestoreFileName);
            this.createdOnView = (TextView)view.findViewById(R.id.tvRestoreFileCreatedOn);
            this.fileSizeView = (TextView)view.findViewById(R.id.tvRestoreFileSize);
        }
    }

    public interface OnBackupClickListener {
    }
}
