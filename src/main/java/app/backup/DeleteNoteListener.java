package app.backup;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.pelnebex.notes.NotesListActivity;

import notes.ui.NoteListAdapter;

import viewmodel.NotesViewModel;

public final class DeleteNoteListener implements DialogInterface.OnClickListener {

    public final j8.d_2 noteId;

    public final NotesListActivity activity;

    public final MenuItem item;

    public DeleteNoteListener(
        j8.d_2 noteId,
        NotesListActivity activity, MenuItem item
    ) {
        this.noteId = noteId;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        j8.d_2 noteId = this.noteId;
        NotesListActivity activity = this.activity;
        MenuItem item = this.item;
        int i = NotesListActivity.DEFAULT_VALUE;
        q2.d_2.d(noteId, "$noteId");
        q2.d_2.d(activity, "this$0");
        q2.d_2.d(item, "$item");
        q2.d_2.h("deleting ", noteId.n);
        NotesViewModel viewModel
                = activity.notesViewModel;
        if (viewModel == null) {
            q2.d_2.i("notesViewModel");
            throw null;
        }
        // deleteNote takes the id as a string, so noteId.n is converted.
        viewModel.deleteNote(String.valueOf(noteId.n));
        NoteListAdapter adapter
                = activity.getNotesRecyclerAdapter();
        // The menu item's group id serves as the adapter position. The note at that index is
        // removed, then adapter.a.e is called with that index and count 1.
        Object m = Integer.valueOf(item.getGroupId());
        q2.d_2.h("deleting ", m);
        int intValue = ((Number) m).intValue();
        adapter.notes.remove(intValue);
        adapter.a.e(intValue, 1);
        dialog.dismiss();
        // The list screen finishes after every delete.
        activity.finish();
    }
}
