/*
 * Shared helpers for the note screen tests. Each test gets a freshly opened notes database. write
 * runs database work on the view model's executor and waits for it. await repeats short executor
 * and main-looper turns until a condition holds, and value reads a LiveData query once it has a
 * value. The remaining helpers drive the screens as a user would: building the list, finding,
 * tapping and long-pressing rows, and pressing toolbar items and dialog buttons.
 */
package com.pelnebex.notes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnebex.notes.db.NotesDatabase;
import dao.NotesDao;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import model.Note;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import viewmodel.NotesViewModel;

/** Test notes, waits for background work, and the screens' gestures. */
abstract class ScreenTestBase {
  NotesDao dao;

  @Before
  public void openDatabase() {
    // Clearing the singleton first makes getInstance open a new database rather than reuse one
    // left by an earlier test.
    NotesDatabase.instance = null;
    dao = NotesDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getNotesDao();
  }

  @After
  public void closeDatabase() {
    NotesDatabase.instance.close();
    NotesDatabase.instance = null;
  }

  static void write(Runnable work) {
    // Wrapping the work in a FutureTask lets get both wait for it and surface any exception it
    // threw, which is rethrown as an AssertionError.
    var task = new FutureTask<>(work, null);
    NotesViewModel.executor.execute(task);
    try {
      task.get();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  static void await(BooleanSupplier done) {
    // The i == 0 test makes the body run at least once, so queued work gets a turn even when the
    // condition already holds. There are up to 300 rounds, each parking 5 ms on the executor and
    // then idling the main looper, and the condition is asserted at the end.
    for (int i = 0; i == 0 || i < 300 && !done.getAsBoolean(); i++) {
      write(() -> LockSupport.parkNanos(5_000_000));
      idle();
    }
    assertTrue(done.getAsBoolean());
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  void insert(long id, String title, String body, String color, long updatedAt) {
    var note = new Note();
    note.id = id;
    note.title = title;
    note.body = body;
    note.color = color;
    note.createdAt = note.updatedAt = updatedAt;
    write(() -> dao.insert(note));
  }

  static <T> T value(LiveData<T> data) {
    Observer<T> observer = value -> {};
    // A DAO LiveData computes its value only while observed, so an empty observer stays attached
    // until the value arrives.
    data.observeForever(observer);
    await(data::isInitialized);
    data.removeObserver(observer);
    return data.getValue();
  }

  Note read(long id) {
    return value(dao.findById(String.valueOf(id)));
  }

  List<Note> notes() {
    return value(dao.getNotes(0));
  }

  /** The notes list as the app starts it, once its first page is shown. */
  static NotesListActivity list(int shown) {
    var list = Robolectric.buildActivity(NotesListActivity.class).setup().get();
    await(() -> list.getNotesRecyclerAdapter().getItemCount() == shown);
    return list;
  }

  static View row(NotesListActivity list, int position) {
    RecyclerView view = list.findViewById(R.id.recycler_view_notes);
    // Scrolling and then idling lays the row out, so it has a view holder at that position.
    view.scrollToPosition(position);
    idle();
    return view.findViewHolderForAdapterPosition(position).itemView;
  }

  static Intent tap(NotesListActivity list, int position) {
    var row = row(list, position);
    // A real down and up touch, 5 px inside the row and sent through its parent, goes through the
    // same touch handling as a finger.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      ((View) row.getParent()).dispatchTouchEvent(
          MotionEvent.obtain(0, 0, action, row.getX() + 5, row.getY() + 5, 0));
    }
    return shadowOf(list).getNextStartedActivity();
  }

  /**
   * Item indexes in the row's long-press context menu.
   */
  static final int EDIT = 0, DELETE = 1;

  /** Long-press on the row, then that item of its context menu. */
  static void longPress(NotesListActivity list, int position, int item) {
    assertTrue(row(list, position).performLongClick());
    // The context menu is a framework AlertDialog, unlike the appcompat dialog that answer
    // presses.
    shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
  }

  static void menu(base.BaseActivity activity, int id) {
    // Idling first lets the toolbar menu be built. performIdentifierAction returns false when
    // nothing handles the id, which fails the test.
    idle();
    assertTrue(activity.toolbar.getMenu().performIdentifierAction(id, 0));
    idle();
  }

  /**
   * Presses the given button of the latest appcompat dialog, then idles so its handler runs.
   */
  static void answer(int button) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    idle();
  }
}
