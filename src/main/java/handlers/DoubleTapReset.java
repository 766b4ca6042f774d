package handlers;

import com.pelnebex.notes.DisplayNoteActivity;

/**
 * Posted after a tap on the shown note: once the double-tap time has passed, a tap counts as a
 * first tap again.
 */
public final class DoubleTapReset implements Runnable {

    public final DisplayNoteActivity activity;

    public DoubleTapReset(DisplayNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loaded = false;
    }
}
