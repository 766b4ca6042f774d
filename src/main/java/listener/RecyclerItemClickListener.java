/*
 * Detects taps on list rows by passing every touch the list intercepts to a GestureDetector. When
 * the detector reports a tap over a child, the child's adapter position goes to the listener, and
 * the event is never consumed.
 */
package listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a row of the list into its adapter position for the OnNoteClickListener. Other
 * gestures (scrolls, long presses) pass through to the rows.
 */
public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public final OnNoteClickListener listener;

    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(RecyclerView recyclerView, OnNoteClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true here, so the detector answers true on the up of a tap;
        // down, scroll and long-press events are answered false by the default handlers.
        this.gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null) {
            int position = view.getChildAdapterPosition(child);
            // A row that is being removed or is not yet laid out has NO_POSITION, and it is
            // skipped rather than reported.
            if (position != RecyclerView.NO_POSITION) {
                listener.onNoteClicked(position, child);
            }
        }
        // Returning false leaves the touch stream with the list and its rows, so scrolling and the
        // rows' own clicks still work, and onTouchEvent below never receives events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
