/*
 * Opens DisplayNoteActivity for a tapped note in the notes list, passing the note's id under
 * extra_note_id; every click is logged first.
 */
package app.backup;

import android.content.Intent;
import android.view.View;

import com.pelnebex.notes.DisplayNoteActivity;
import com.pelnebex.notes.NotesListActivity;

import model.Note;

import listener.OnNoteClickListener;

import notes.ui.NoteListAdapter;

import util.StringUtils;

public final class NoteClickListener implements OnNoteClickListener {

    public final NotesListActivity activity;

    public NoteClickListener(NotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoteClicked(int index, View view) {
        StringUtils.log(activity, "clicked");
        NotesListActivity activity = this.activity;
        // The note is looked up in the activity's current adapter at click time, so the index must
        // match that adapter's list.
        NoteListAdapter adapter = activity.getNotesRecyclerAdapter();
        Note note = adapter.getNote(index);
        // When the adapter returns no note for the index, the click is only logged.
        if (note != null) {
            NotesListActivity activity2 = this.activity;
            Intent intent = new Intent(
                activity2,
                DisplayNoteActivity.class
            );
            intent.putExtra("extra_note_id", note.id);
            activity2.startActivity(intent);
        }
    }
}
