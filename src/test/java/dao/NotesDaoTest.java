/*
 * Tests the notes DAO through NotesViewModel. Notes are written by launching the view model's
 * SaveNoteBlock on its scope. They are read back through the DAO's LiveData queries. value() first
 * waits for the view model's executor, then observes a LiveData until it emits while pumping the
 * main looper. reset() closes and clears the shared NotesDatabase instance, so the next test opens
 * a fresh one; MigrationTest uses both helpers too.
 */
package dao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import com.pelnebex.notes.db.NotesDatabase;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import model.Note;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import viewmodel.NotesViewModel;
import viewmodel.SaveNoteBlock;

@RunWith(RobolectricTestRunner.class)
public class NotesDaoTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotesViewModel vm = new NotesViewModel(app);

  @After
  public void tearDown() {
    reset();
  }

  public static void reset() {
    if (NotesDatabase.instance != null) {
      NotesDatabase.instance.close();
      NotesDatabase.instance = null;
    }
  }

  /** The query's first answer, once the view model's pending writes are done. */
  @SuppressWarnings("unchecked")
  public static <T> T value(LiveData<T> data) throws Exception {
    // An empty task queued on the view model's executor behind earlier writes; waiting for it, at
    // most 5 s, lets those writes run first, and a timeout throws TimeoutException.
    FutureTask<Object> writes = new FutureTask<>(() -> null);
    NotesViewModel.executor.execute(writes);
    writes.get(5, TimeUnit.SECONDS);
    AtomicReference<Object[]> box = new AtomicReference<>();
    // Boxing the value in an array tells a null answer, such as findById gives for a missing id,
    // apart from no answer yet.
    Observer<T> observer = v -> box.set(new Object[] {v});
    data.observeForever(observer);
    // Up to 500 rounds of 10 ms, about 5 s, idling the main looper so LiveData can dispatch; if
    // nothing arrives the box stays null and the return throws NullPointerException.
    for (int i = 0; box.get() == null && i < 500; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    data.removeObserver(observer);
    return (T) box.get()[0];
  }

  private Note save(Note note, String body, long time) {
    note.body = body;
    note.updatedAt = time;
    // Runs the save as the view model would, in viewModelScope; idling the main looper lets the
    // coroutine start, and value() later waits for any write it queued on the executor.
    BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, new SaveNoteBlock(vm, note, null));
    shadowOf(Looper.getMainLooper()).idle();
    return note;
  }

  private List<Note> page(int offset) throws Exception {
    return value(vm.repository.dao.getNotes(offset));
  }

  @Test
  public void savedNoteIsFoundAndListedFirstAndReplacedInPlace() throws Exception {
    save(new Note(), "old", 1000);
    save(new Note(), "new", 2000);
    List<Note> notes = page(0);
    // Pages come newest updatedAt first.
    assertEquals("new", notes.get(0).body);
    assertEquals("old", notes.get(1).body);
    Note first = notes.get(1);
    save(first, "edited", 3000);
    notes = page(0);
    assertEquals(2, notes.size());
    assertEquals("edited", notes.get(0).body);
    // Saving a note that was read back keeps its id, so its row is replaced rather than a third
    // one added.
    assertEquals(first.id, notes.get(0).id);
    assertEquals("new", value(vm.repository.dao.findById(String.valueOf(notes.get(1).id))).body);
  }

  @Test
  public void pagesOfTenComeNewestFirst() throws Exception {
    for (long t = 1; t <= 25; t++) {
      // Ids follow insert order, 1 to 25; timestamps run 1 to 24 and then repeat 24, so notes 24
      // and 25 share the newest time.
      save(new Note(), "n", Math.min(t, 24)); // 24 and 25 tie: the newer id first
    }
    StringBuilder order = new StringBuilder();
    for (int offset = 0; offset < 30; offset += 10) {
      List<Note> notes = page(offset);
      order.append(notes.size()).append(':');
      for (Note n : notes) {
        order.append(n.id).append(',');
      }
    }
    // Offsets 0, 10 and 20 give pages of 10, 10 and 5, sorted by updatedAt and then id, both
    // descending.
    assertEquals("10:25,24,23,22,21,20,19,18,17,16,10:15,14,13,12,11,10,9,8,7,6,5:5,4,3,2,1,",
        order.toString());
  }

  @Test
  public void deletesOneNoteByIdThenAll() throws Exception {
    for (long t = 1; t <= 3; t++) {
      save(new Note(), "n" + t, t);
    }
    vm.deleteNote("2");
    assertNull(value(vm.repository.dao.findById("2")));
    assertEquals(2, page(0).size());
    // repository.delete runs on the same executor, so the next value() call waits for it before it
    // reads.
    NotesViewModel.executor.execute(vm.repository::delete);
    assertTrue(page(0).isEmpty());
  }
}
