package app.backup;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.pelnebex.notes.NotesListActivity;

import notes.ui.NoteListAdapter;

import viewmodel.NotesViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DeleteNoteListener implements DialogInterface.OnClickListener {

    public final Ref.LongRef noteId;

    public final NotesListActivity activity;

    public final MenuItem item;

    public DeleteNoteListener(
        Ref.LongRef noteId,
        NotesListActivity activity, MenuItem item
    ) {
        this.noteId = noteId;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Ref.LongRef noteId = this.noteId;
        NotesListActivity activity = this.activity;
        MenuItem item = this.item;
        Intrinsics.checkNotNullParameter(noteId, "$noteId");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        NotesViewModel viewModel
                = activity.notesViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notesViewModel");
            throw null;
        }
        // deleteNote takes the id as a string, so noteId.element is converted.
        viewModel.deleteNote(String.valueOf(noteId.element));
        NoteListAdapter adapter
                = activity.getNotesRecyclerAdapter();
        // The menu item's group id serves as the adapter position. The note at that index is
        // removed, then notifyItemRangeRemoved is called with that index and count 1.
        int position = item.getGroupId();
        adapter.notes.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        dialog.dismiss();
    }
}
