package notes.refresh;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted when a recent note is bound: re-binds that row's time label only (a bind with a
 * payload), so "just now" moves on to "1 minute ago".
 */
public final class RefreshRunnable implements Runnable {

    /** The payload that asks NoteListAdapter for the time label alone. */
    public static final String PAYLOAD_TIME = "time";

    public final RecyclerView.Adapter adapter;

    public final RecyclerView.ViewHolder holder;

    public RefreshRunnable(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position, PAYLOAD_TIME);
        }
    }
}
