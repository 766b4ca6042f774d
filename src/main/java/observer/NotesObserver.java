package observer;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pelnebex.notes.NotesListActivity;
import com.pelnebex.notes.R;

import collections.ListUtils;

import handlers.NotesPageObserver;

import java.util.List;

import model.Note;

/**
 * Receives the first page of the notes list: puts it at the top of the list, ends the loading
 * state and shows the loader message when there are no notes at all.
 */
public final class NotesObserver implements Observer<List<Note>> {

    public final NotesListActivity activity;

    public NotesObserver(NotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Note> notes) {
        NotesPageObserver.showPage(activity.getNotesRecyclerAdapter(), 0, notes);
        activity.getProgressBar().setVisibility(View.GONE);
        if (ListUtils.size(notes) == 0) {
            activity.getTvLoaderMessage().setText(R.string.message_no_notes);
            activity.getTvLoaderMessage().setVisibility(View.VISIBLE);
        } else {
            activity.getTvLoaderMessage().setVisibility(View.GONE);
        }
    }
}
