package listener;

import android.view.View;

/**
 * Told which row of the notes list was tapped: its adapter position and its view.
 */
public interface OnNoteClickListener {

    void onNoteClicked(int index, View view);
}
