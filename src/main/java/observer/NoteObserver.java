package observer;

import androidx.lifecycle.Observer;

import com.pelnebex.notes.DisplayNoteActivity;
import com.pelnebex.notes.NoteEditActivity;

import model.Note;

/**
 * Receives the note a screen was opened for. kind 0 shows it in DisplayNoteActivity (title in the
 * toolbar, body in the text); kind 1 fills NoteEditActivity's fields with it and takes it as the
 * editor's unchanged state. A note that is gone (null) leaves the screen as it is.
 */
public final class NoteObserver implements Observer<Note> {

    public final int kind;

    public final Object target;

    public NoteObserver(DisplayNoteActivity activity) {
        kind = 0;
        target = activity;
    }

    public NoteObserver(NoteEditActivity activity) {
        kind = 1;
        target = activity;
    }

    @Override
    public void onChanged(Note note) {
        if (note == null) {
            return;
        }
        if (kind == 0) {
            DisplayNoteActivity activity = (DisplayNoteActivity) target;
            activity.setNote(note);
            activity.setTitle(note.getTitle());
            activity.getNoteView().setText(note.getBody());
        } else {
            ((NoteEditActivity) target).showLoadedNote(note);
        }
    }
}
