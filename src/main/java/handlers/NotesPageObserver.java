package handlers;

import androidx.lifecycle.Observer;

import app.backup.LoadMoreScrollListener;

import com.pelnebex.notes.NotesListActivity;

import collections.ListUtils;

import java.util.List;

import model.Note;

import notes.ui.NoteListAdapter;

/**
 * Receives one page of the notes list (the page at the list's noteFilter when it was asked for)
 * and puts it at its place: the first time that is the end of the list, later deliveries (the
 * table changed) replace the page's rows in place. A short page means the notes have run out, so
 * the scroll listener stops loading more; a full one lets it ask for the next.
 */
public final class NotesPageObserver implements Observer<List<Note>> {

    /** Notes per page, as NotesDao.getNotes serves them. */
    public static final int PAGE_SIZE = 10;

    public final LoadMoreScrollListener listener;

    public final NotesListActivity activity;

    /** Position of this page's first row. */
    public final int offset;

    public boolean delivered;

    public NotesPageObserver(LoadMoreScrollListener listener, NotesListActivity activity) {
        this.listener = listener;
        this.activity = activity;
        this.offset = activity.noteFilter;
    }

    @Override
    public void onChanged(List<Note> page) {
        showPage(activity.getNotesRecyclerAdapter(), offset, page);
        if (!delivered) {
            delivered = true;
            listener.canLoadMore = ListUtils.size(page) >= PAGE_SIZE;
        }
    }

    /** Puts the page's notes in the rows from offset on, in place of what the page held before. */
    public static void showPage(NoteListAdapter adapter, int offset, List<Note> page) {
        List<Note> notes = adapter.notes;
        int start = Math.min(offset, notes.size());
        notes.subList(start, Math.min(offset + PAGE_SIZE, notes.size())).clear();
        if (page != null) {
            notes.addAll(start, page);
        }
        adapter.notifyDataSetChanged();
    }
}
