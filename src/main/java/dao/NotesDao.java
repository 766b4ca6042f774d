package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.Note;

/**
 * Reads and writes tblNotes. The LiveData queries run again whenever the table changes; the
 * writes block and must run off the main thread.
 */
public interface NotesDao {

  LiveData<Note> findById(String id);

  /** Up to 10 notes, newest first, after the first offset ones. */
  LiveData<List<Note>> getNotes(int offset);

  /** Inserts the note, or replaces the one with its id. */
  void insert(Note note);

  void deleteById(String id);

  void deleteAll();
}
