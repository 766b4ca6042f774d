/*
 * Gives the screens access to the notes repository, built on the DAO of the shared database
 * instance.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pelnebex.notes.db.NotesDatabase;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import repository.NotesRepository;

/**
 * The screens' access to the notes; writes run on one background thread, in order.
 */
public class NotesViewModel extends AndroidViewModel {

  /**
   * Static, so every view model and SaveNoteBlock queue on one thread, and deletes and inserts run
   * one at a time in the order they were submitted.
   */
  public static final Executor executor = Executors.newSingleThreadExecutor();

  public final NotesRepository repository;

  public NotesViewModel(Application application) {
    super(application);
    repository = new NotesRepository(NotesDatabase.Companion.getInstance(application).getNotesDao());
  }

  public final void deleteNote(String id) {
    // Returns at once; the delete runs later, after any write queued before it.
    executor.execute(() -> repository.dao.deleteById(id));
  }
}
