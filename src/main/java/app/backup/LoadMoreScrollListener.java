package app.backup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnebex.notes.NotesListActivity;

import handlers.NotesPageObserver;

import viewmodel.NotesViewModel;

public final class LoadMoreScrollListener extends RecyclerView.r_2 {

    public final LinearLayoutManager layoutManager;

    public final NotesListActivity activity;

    public boolean canLoadMore = true;

    public LoadMoreScrollListener(
        LinearLayoutManager linearLayoutManager,
        NotesListActivity activity
    ) {
        this.layoutManager = linearLayoutManager;
        this.activity = activity;
    }

    @Override
    public void b(RecyclerView list, int dx, int dy) {

        int count = layoutManager.x();
        int loaded = layoutManager.I();
        int page = layoutManager.U0();
        if (canLoadMore) {
            int current = count + page;
            // This fires once the sum of x() and U0() reaches I() and U0() is not negative.
            if (current >= loaded && page >= 0) {
                NotesListActivity activity
                        = this.activity;
                int requestedCount = 10;
                // noteFilter grows by 10 per trigger, e.g. 20 to 30, and the new total is passed
                // to getNotes.
                activity.noteFilter += requestedCount;
                NotesViewModel viewModel = activity.notesViewModel;
                if (viewModel == null) {
                    q2.d_2.i("notesViewModel");
                    throw null;
                }
                LiveData updates
                        = viewModel.repository.dao.getNotes(activity.noteFilter);
                NotesListActivity owner = this.activity;
                // A new observer is attached on every trigger.
                updates.d(owner, new NotesPageObserver(this, owner));
            }
        }
    }
}
