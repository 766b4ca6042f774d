package repository;

import dao.NotesDao;

import model.Note;

/**
 * The notes' one source; its writes block, so callers run them off the main thread.
 */
public final class NotesRepository {

  public final NotesDao dao;

  public NotesRepository(NotesDao dao) {
    this.dao = dao;
  }

  public final void insert(Note note) {
    dao.insert(note);
  }

  /** Deletes every note. */
  public final void delete() {
    dao.deleteAll();
  }
}
