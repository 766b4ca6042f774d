/*
 * Shows one stored note read-only. The note id comes from the launching intent, and the note is
 * loaded by observing a DAO query with a NoteObserver that is given this activity. The options
 * menu handles four actions: it opens the editor with the same id, asks before deleting, cycles
 * the text size, or shares the note's text. ClickRouter, NoteObserver and NoteDialogListener each
 * get the activity itself, and the accessors below expose the note, the text view and the view
 * model.
 */
package com.pelnebex.notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import app.backup.ClickRouter;
import app.backup.NoteDialogListener;

import observer.NoteObserver;

import model.Note;

import toast.ToastUtils;

import viewmodel.NotesViewModel;

import util.StringUtils;

/**
 * Activity for display/view a note.
 */
public final class DisplayNoteActivity extends BaseActivity {
  
  /**
   * Text sizes in sp, because TextView.setTextSize(float) uses that unit; fontSizeIndex picks one
   * and starts at 0, which is 18.
   */
  private static final Float[] fontSizes = { 18f, 20f, 22f, 24f };
  private int fontSizeIndex;
  public NotesViewModel notesViewModel;
  private TextView tvNotes;
  private Note note;
  /**
   * Public so that code given the activity can read or set it.
   */
  public boolean loaded;
  private String noteId;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_display_note);
    setupToolbar(R.id.toolbar);
    // remove the toolbar's content insets
    toolbar.setContentInsetsAbsolute(0, 0);
    toolbar.setContentInsetStartWithNavigation(0);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(true);
    }
    // Without the id nothing can be loaded, so the activity shows a toast and closes before any
    // view or view model is set up.
    if (getIntent().hasExtra("extra_note_id")) {
      Bundle bundle = getIntent().getExtras();
      assert bundle != null;
      // The id is stored as the decimal text of the long extra, because the DAO lookup and the
      // edit intent both take a String.
      noteId = String.valueOf(bundle.getLong("extra_note_id"));
    } else {
      ToastUtils.showToast(this, "Unable to fetch note. Please try again.");
      finish();
      return;
    }
    notesViewModel = new ViewModelProvider(this).get(NotesViewModel.class);
    tvNotes = findViewById(R.id.tvNote);
    // Applies the current size at start-up; the font-size menu item changes it afterwards.
    tvNotes.setTextSize(fontSizes[fontSizeIndex]);
    // a double tap on the note opens the editor
    tvNotes.setOnClickListener(new ClickRouter(this));
    // The query's LiveData is tied to this activity's lifecycle, so the observer receives the note
    // only while the screen is active.
    notesViewModel.repository.dao.findById(getNoteId()).observe(this, new NoteObserver(this));
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      
      case R.id.action_edit:
        StringUtils.trackEvent(this, "DisplayNoteActivity", "action_bar",
            "menu", getString(R.string.action_edit));
        Intent intent = new Intent(this, NoteEditActivity.class);
        intent.putExtra("extra_note_id", getNoteId());
        startActivity(intent);
        break;
      
      case R.id.action_delete:
        StringUtils.trackEvent(this, "DisplayNoteActivity", "action_bar",
            "menu", getString(R.string.action_delete));
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Delete note?");
        builder1.setMessage("This note cannot be recovered after deleting.\n\nDo you want to delete this note?");
        // A null listener lets "Dismiss" simply close the dialog.
        builder1.setNegativeButton("Dismiss", null);
        builder1.setPositiveButton("Delete", new NoteDialogListener(this));
        AlertDialog alertDialog = builder1.create();
        alertDialog.show();
        // Buttons exist only after show(), so the accent colour has to be set after that call.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));
        
        break;
      
      case R.id.action_font_size:
        StringUtils.trackEvent(this, "DisplayNoteActivity", "action_bar",
            "menu", getString(R.string.action_font_size));
        // Cycles through the four sizes: from index 3 it goes to 4 % 4 = 0, which returns to 18.
        fontSizeIndex = (++fontSizeIndex) % fontSizes.length;
        tvNotes.setTextSize(fontSizes[fontSizeIndex]);
        break;
      case R.id.action_share:
        StringUtils.trackEvent(this, "DisplayNoteActivity", "action_bar",
            "menu", getString(R.string.action_share));
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // Before the observer has delivered a note, the share intent carries null text and title.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, note != null ? note.getBody() : null);
        sharingIntent.putExtra(Intent.EXTRA_TITLE, note != null ? note.getTitle() : null);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, note != null ? note.getTitle() : null);
        sharingIntent.setType("text/plain");
        // A null chooser title leaves the title to the system's default.
        startActivity(Intent.createChooser(sharingIntent, null));
        break;
      default:
        break;
    }
    // Returns true even for the default branch, so every item counts as handled here.
    return true;
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.display_note, menu);
    return true;
  }
  
  public final String getNoteId() {
    return noteId;
  }
  
  protected void setNoteId(String noteId) {
    this.noteId = noteId;
  }
  
  protected NotesViewModel getNotesViewModel() {
    return notesViewModel;
  }
  
  protected void setNotesViewModel(NotesViewModel notesViewModel) {
    this.notesViewModel = notesViewModel;
  }
  
  public final TextView getNoteView() {
    return tvNotes;
  }
  
  protected void setNoteView(TextView textView) {
    this.tvNotes = textView;
  }
  
  protected Note getNote() {
    return note;
  }
  
  public void setNote(Note note) {
    this.note = note;
  }
}
