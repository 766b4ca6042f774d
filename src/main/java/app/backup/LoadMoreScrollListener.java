/*
 * Loads the notes list in growing pages while it scrolls. When the last loaded row is in view, it
 * raises the activity's noteFilter by 10, queries the DAO again with that value and observes the
 * result with a NotesPageObserver. canLoadMore stays false from that request until it is set true
 * again, so one scroll burst issues one query.
 */
package app.backup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnebex.notes.NotesListActivity;

import handlers.NotesPageObserver;

import viewmodel.NotesViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;

    public final NotesListActivity activity;

    /**
     * Public and starts true; it is false while a page is pending.
     */
    public boolean canLoadMore = true;

    public LoadMoreScrollListener(
        LinearLayoutManager linearLayoutManager,
        NotesListActivity activity
    ) {
        this.layoutManager = linearLayoutManager;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {

        int count = layoutManager.getChildCount();
        int loaded = layoutManager.getItemCount();
        int page = layoutManager.findFirstVisibleItemPosition();
        if (canLoadMore) {
            // E.g. 8 rows shown from position 12 with 20 items loaded gives 20 >= 20, so the next
            // page loads; page is -1 when nothing is visible.
            int current = count + page;
            // This fires once count + page reaches loaded and page is not negative.
            if (current >= loaded && page >= 0) {
                // one page at a time: its NotesPageObserver lets the next one load
                canLoadMore = false;
                NotesListActivity activity
                        = this.activity;
                int requestedCount = 10;
                // noteFilter grows cumulatively, e.g. from 20 to 30, and the whole value is passed
                // to getNotes.
                activity.noteFilter += requestedCount;
                NotesViewModel viewModel = activity.notesViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notesViewModel");
                    throw null;
                }
                LiveData updates
                        = viewModel.repository.dao.getNotes(activity.noteFilter);
                NotesListActivity owner = this.activity;
                updates.observe(owner, new NotesPageObserver(this, owner));
            }
        }
    }
}
