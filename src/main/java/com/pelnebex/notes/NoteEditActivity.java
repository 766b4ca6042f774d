/*
 * Creates a note or edits an existing one. When the intent carries a note id, the note is loaded
 * through a NoteObserver, and showLoadedNote records its title, body and colour as the unchanged
 * state. The back button, the home button and the save item all compare the current text and
 * colour with that state: if nothing changed, the screen closes without a save; otherwise
 * saveNoteIfChanged checks the input and calls saveNote. saveNote fills the Note, adds the
 * timestamp to its search key and writes it through the view model on a coroutine. The
 * saveInProgress flag stops a second save once one has started or the user has cancelled.
 */
package com.pelnebex.notes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnebex.notes.ui.MyEditText;

import base.BaseActivity;
import app.backup.DismissListener;
import app.backup.EditDialogListener;

import notes.ui.ColorAdapter;

import observer.NoteObserver;

import model.Note;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import toast.ToastUtils;

import viewmodel.NotesViewModel;
import viewmodel.SaveNoteBlock;

import util.StringUtils;

import java.util.Date;
import java.util.Objects;

/**
 * Activity for create/edit a note.
 */
public final class NoteEditActivity extends BaseActivity {
  
  /**
   * Flag values passed to EditDialogListener: 0 for the colour dialog's Select, 1 for Save and 2
   * for Discard on the exit dialog.
   */
  public static final int defaultFlag = 0;
  private Note note;
  private MyEditText etNoteTitle;
  private MyEditText etNote;
  private NotesViewModel notesViewModel;
  /**
   * Index into R.array.color_list; -1 means no colour, which saveNote stores as an empty string.
   */
  public int selectedColorIndex = -1;
  /** The loaded note's colour, which selectedColorIndex is compared with. */
  private int initialColorIndex = -1;
  public ColorAdapter colorAdapter;
  private String initialTitle = "";
  private String initialBody = "";
  /**
   * Once set, saveNoteIfChanged returns at once; it is reset only when input checks fail.
   */
  private boolean saveInProgress;
  private String savedBody;
  private String savedTitle;
  private String noteId;
  
  /**
   * <p>Overridden method which is fired when back button is pressed from device.</p>
   */
  @Override
  public void onBackPressed() {
    // Only the text is compared here, so a colour-only change leaves without the dialog.
    if (StringUtils.isSameText(initialTitle, etNoteTitle.getContent()) && StringUtils.isSameText(initialBody, etNote.getContent())
    ) {
      super.onBackPressed();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Exit");
      builder.setMessage("You have made some changes, what would you like to do");
      builder.setPositiveButton("Save", new EditDialogListener(this, defaultFlag + 1));
      builder.setNegativeButton("Discard", new EditDialogListener(this, defaultFlag + 2));
      
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
      alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));
      alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_note_edit);
    setupToolbar(R.id.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
    }
    etNoteTitle = findViewById(R.id.etNoteTitle);
    etNote = findViewById(R.id.etNote);
    notesViewModel = new ViewModelProvider(this).get(NotesViewModel.class);
    if (getIntent().hasExtra("extra_note_id")) {
      // A present extra makes noteId non-null, which later selects the edit path in
      // saveNoteIfChanged.
      noteId = getIntent().getStringExtra("extra_note_id");
      String id = noteId == null ? "" : noteId;
      notesViewModel.repository.dao.findById(id)
          .observe(this, new NoteObserver(this));
    }
    // The note may not have arrived from the query yet, in which case both baselines are empty;
    // showLoadedNote overwrites them when it runs.
    initialTitle = note == null || note.getTitle() == null ? "" : note.getTitle();
    initialBody = note != null && note.getBody() != null ? note.getBody() : "";
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        StringUtils.trackEvent(this, "NoteEditActivity", "action_bar",
            "save or update", "back");
        saveNoteIfChanged();
        break;
      case R.id.action_color:
        AlertDialog.Builder builder;
        StringUtils.trackEvent(this, "NoteEditActivity", "action_bar",
            "color", getString(R.string.action_choose_color));
        builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_color_picker, null);
        RecyclerView rvColorPicker = layout.findViewById(R.id.rv_colors);
        String[] colorCodes = getResources().getStringArray(R.array.color_list);
        colorAdapter = new ColorAdapter(colorCodes);
        // Preselects the note's current colour, or -1 when it has none or its colour is not in the
        // list.
        colorAdapter.setSelected(indexOfColor(note != null && note.getColor() != null ? note.getColor() : "", colorCodes));
        // Shows the colour swatches in a grid four columns wide.
        rvColorPicker.setLayoutManager(new GridLayoutManager(rvColorPicker.getContext(), 4));
        rvColorPicker.setAdapter(colorAdapter);
        builder.setView(layout);
        builder.setTitle("Select Color");
        builder.setPositiveButton("Select", new EditDialogListener(this, defaultFlag));
        builder.setNegativeButton("Cancel", DismissListener.INSTANCE);
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));
        break;
      case R.id.action_cancel:
        StringUtils.trackEvent(this, "NoteEditActivity", "action_bar", "cancel",
            getString(R.string.action_cancel));
        // Setting the flag before finish() makes any later saveNoteIfChanged call a no-op, so
        // cancelling never saves.
        saveInProgress = true;
        finish();
        break;
      case R.id.action_save:
        StringUtils.trackEvent(this, "NoteEditActivity", "action_bar",
            "save or update", getString(R.string.action_save));
        saveNoteIfChanged();
        break;
      default:
        break;
    }
    return true;
  }
  
  public final void saveNote(boolean isNewNote) {
    // A new note gets a fresh object here; an edited note keeps the loaded one, so its id and
    // other fields carry over.
    if (note == null) {
      note = new Note();
    }
    
    long millis = new Date().getTime();
    if (selectedColorIndex > -1) {
      
      // selectedColorIndex must be a valid index into this same array; it comes from indexOfColor
      // or the colour picker.
      String[] strArr = getResources().getStringArray(R.array.color_list);
      if (note != null) {
        note.setColor(strArr[selectedColorIndex]);
      }
    } else {
      if (note != null) {
        note.setColor("");
      }
    }
    if (note != null) {
      note.setTitle(etNoteTitle.getContent());
    }
    if (note != null) {
      note.setBody(etNote.getContent());
    }
    
    StringBuilder stringBuilder = new StringBuilder();
    // Adds the save time as a new line of the search key. For example, key "abc" at millis 12345
    // becomes "abc\n12345", and a blank key becomes "\n12345", which is trimmed to "12345". Each
    // save adds one more line.
    String searchKey = note.getSearchKey();
    boolean searchKeyBlank = StringUtils.isBlank(searchKey);
    String prefix;
    if (!searchKeyBlank) {
      prefix = searchKey;
    } else {
      prefix = "";
    }
    stringBuilder.append(prefix);
    stringBuilder.append('\n');
    stringBuilder.append(millis);
    
    searchKey = stringBuilder.toString();
    if (note != null) {
      note.setSearchKey(searchKey.trim());
    }
    if (note != null) {
      note.setUpdatedAt(millis);
    }
    // createdAt is set only on the first save; edits change only updatedAt.
    if (isNewNote) {
      if (note != null) {
        note.setCreatedAt(millis);
      }
    }
    if (note != null) {
      // The write runs asynchronously in the view model's scope, so setResult and the caller's
      // finish() do not wait for it.
      BuildersKt.launch(ViewModelKt.getViewModelScope(notesViewModel), EmptyCoroutineContext.INSTANCE,
          CoroutineStart.DEFAULT, new SaveNoteBlock(notesViewModel, note, null));
    }
    setResult(RESULT_OK, getIntent());
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.note_edit, menu);
    return true;
  }
  
  public final void saveNoteIfChanged() {
    if (saveInProgress) {
      return;
    }
    // Returns RESULT_CANCELED, and saves nothing, when title, body and colour all match the loaded
    // values.
    if (StringUtils.isSameText(initialTitle, etNoteTitle.getContent())
        && StringUtils.isSameText(initialBody, etNote.getContent())
        && selectedColorIndex == initialColorIndex) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    if (noteId != null) {
      // editing a note
      saveInProgress = true;
      // The edit path checks trimmed text, and it needs a non-blank body even when the title is
      // set.
      String body = String.valueOf(etNote.getText()).trim();
      String title = String.valueOf(etNoteTitle.getText()).trim();
      
      if (StringUtils.isBlank(body)) {
        // error
        ToastUtils.showToast(this, "Enter some text to save note");
        saveInProgress = false;
        return;
      }
      // Trimmed text equal to what was loaded means only the colour can differ.
      if (Objects.equals(body, savedBody) && Objects.equals(title, savedTitle)) {
        Object color = note == null || note.getColor() == null ? (Object) (-1) : note.getColor();
        if (!Objects.equals(color, selectedColorIndex)) {
          saveNote(false);
          ToastUtils.showToast(this, "Note updated.");
        }
      } else {
        saveNote(false);
        ToastUtils.showToast(this, "Note updated.");
      }
      finish();
      return;
    }
    // A new note needs either a title or a body; blank in both shows a toast and clears the flag
    // so the user can try again.
    saveInProgress = true;
    if (StringUtils.isBlank(etNoteTitle.getContent()) && StringUtils.isBlank(etNote.getContent())) {
      ToastUtils.showToast(this, "Enter some text to save note");
      saveInProgress = false;
      return;
    }
    saveNote(true);
    ToastUtils.showToast(this, "Note saved");
    finish();
  }
  
  /**
   * Shows the note the editor was opened for and takes it as the unchanged state: its text and
   * colour are what later edits are compared with (the colour also stays when only the text is
   * edited).
   */
  public final void showLoadedNote(Note loaded) {
    note = loaded;
    etNoteTitle.setText(loaded.getTitle());
    etNote.setText(loaded.getBody());
    initialTitle = etNoteTitle.getContent();
    initialBody = etNote.getContent();
    // Trimmed copies are what the edit path in saveNoteIfChanged compares the trimmed input with.
    savedTitle = initialTitle.trim();
    savedBody = initialBody.trim();
    selectedColorIndex = indexOfColor(loaded.getColor() == null ? "" : loaded.getColor(),
        getResources().getStringArray(R.array.color_list));
    // Later colour changes are measured against this value, so leaving the colour alone does not
    // count as a change.
    initialColorIndex = selectedColorIndex;
  }
  
  /**
   * Linear search that returns the first entry isSameText matches, or -1 for an empty list or no
   * match. For example, "b" in ["a","b"] returns 1.
   */
  public final int indexOfColor(String color, String[] colorList) {
    int lastIndex = colorList.length - 1;
    if (lastIndex >= 0) {
      int index = 0;
      for (; ; ) {
        if (StringUtils.isSameText(color, colorList[index])) {
          return index;
        }
        // Stopping at the last index replaces an upper bound in the loop header, so it ends after
        // length checks.
        boolean lastItem = index == lastIndex;
        if (lastItem) {
          return -1;
        }
        index++;
      }
    }
    return -1;
  }
}
