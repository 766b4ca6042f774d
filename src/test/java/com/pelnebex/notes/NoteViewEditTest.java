/*
 * Tests the screens that show and edit one note, reached the way a user gets there: by a tap, a
 * long press or the add item on the notes list. Each new screen is built from the intent the
 * previous one started, and await waits until the database work behind it shows its result. The
 * cases cover the view's font steps, share, edit and delete; the editor's refusal of blank text
 * and its prompt on leaving with changes; and saving a picked colour.
 */
package com.pelnebex.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteViewEditTest extends ScreenTestBase {

  /**
   * Builds the screen from the intent the previous screen started, so extras such as the note id
   * arrive exactly as the app sends them.
   */
  static <T extends Activity> T open(Class<T> screen, Activity from) {
    return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
  }

  /**
   * Long-presses the first row and waits until the editor has loaded the expected body, because
   * the note is read in the background.
   */
  NoteEditActivity edit(String body) {
    var list = list(notes().size());
    longPress(list, 0, EDIT);
    var editor = open(NoteEditActivity.class, list);
    await(() -> body.equals(text(editor, R.id.etNote).getText().toString()));
    return editor;
  }

  NoteEditActivity add() {
    var list = list(notes().size());
    menu(list, R.id.action_add);
    return open(NoteEditActivity.class, list);
  }

  static EditText text(NoteEditActivity editor, int id) {
    return editor.findViewById(id);
  }

  /**
   * When refused is true the editor must keep the note, showing the empty-text toast and staying
   * open; otherwise it finishes without that toast.
   */
  static void save(NoteEditActivity editor, boolean refused) {
    menu(editor, R.id.action_save);
    assertEquals(refused, "Enter some text to save note".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(!refused, editor.isFinishing());
  }

  @Test
  public void tapOpensTheNoteWhichShowsStepsFontSharesEditsAndDeletes() {
    insert(7, "Groceries", "milk", null, 1000);
    // Note 8 is newer, so the list shows it first and position 1 is note 7.
    insert(8, "Newer", "tea", null, 2000);
    var tapped = tap(list(2), 1);
    assertEquals(DisplayNoteActivity.class.getName(), tapped.getComponent().getClassName());
    var view = Robolectric.buildActivity(DisplayNoteActivity.class, tapped).setup().get();
    TextView body = view.findViewById(R.id.tvNote);
    await(() -> "milk".equals(body.getText().toString()));
    assertEquals("Groceries", view.getTitle().toString());
    // Each press raises the font size by 2, from 18 to 24, and the fourth press wraps back to 18.
    for (float size : new float[] {18, 20, 22, 24, 18}) {
      assertEquals(size, body.getTextSize(), 0);
      menu(view, R.id.action_font_size);
    }
    menu(view, R.id.action_share);
    // Share starts a chooser, and the actual send intent rides inside it as EXTRA_INTENT.
    Intent shared = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("milk", shared.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("Groceries", shared.getStringExtra(Intent.EXTRA_TITLE));
    menu(view, R.id.action_edit);
    assertEquals("7", shadowOf(view).getNextStartedActivity().getStringExtra("extra_note_id"));
    // Two taps 300 ms apart open nothing, but a third tap right after the second counts as a
    // double tap and opens the editor for note 7.
    body.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    body.performClick();
    assertNull(shadowOf(view).getNextStartedActivity());
    body.performClick();
    assertEquals("7", open(NoteEditActivity.class, view).getIntent().getStringExtra("extra_note_id"));

    // Confirming the delete closes the view, and the row is removed in the background.
    menu(view, R.id.action_delete);
    answer(AlertDialog.BUTTON_POSITIVE);
    assertTrue(view.isFinishing());
    await(() -> read(7) == null);
  }

  @Test
  public void newNoteNeedsTextAndIsSavedCancelledOrDiscarded() {
    var editor = add();
    // Leaving an untouched new note closes it at once, with no prompt.
    editor.onBackPressed();
    assertTrue(editor.isFinishing());
    editor = add();
    // A title of only spaces counts as no text.
    text(editor, R.id.etNoteTitle).setText("  ");
    save(editor, true);
    menu(editor, R.id.action_cancel);
    assertTrue(editor.isFinishing());
    editor = add();
    text(editor, R.id.etNote).setText("draft");
    editor.onBackPressed();
    // With unsaved text, back asks first, and the negative button discards; so after these three
    // attempts no note has been stored.
    answer(AlertDialog.BUTTON_NEGATIVE);
    assertTrue(editor.isFinishing());
    assertEquals(0, notes().size());

    editor = add();
    text(editor, R.id.etNoteTitle).setText("Plan");
    editor.onBackPressed();
    // The positive button saves, even with only a title and no body.
    answer(AlertDialog.BUTTON_POSITIVE);
    assertTrue(editor.isFinishing());
    await(() -> notes().size() == 1);
    assertEquals("Plan", notes().get(0).title);
  }

  @Test
  public void editedBodyIsSavedWithANewTimeAndABlankOneRefused() {
    insert(5, "T", "old", "#FBBC04", 1000);
    var editor = edit("old");
    assertEquals("T", text(editor, R.id.etNoteTitle).getText().toString());
    // Leaving an unchanged note closes it without a prompt.
    editor.onBackPressed();
    assertTrue(editor.isFinishing());
    editor = edit("old");
    text(editor, R.id.etNote).setText(" ");
    save(editor, true);
    text(editor, R.id.etNote).setText("new");
    save(editor, false);
    await(() -> "new".equals(read(5).body));
    // Saving stamps a newer update time and keeps the note's colour.
    assertTrue(read(5).updatedAt > 1000);
    assertEquals("#FBBC04", read(5).color);
  }

  @Test
  public void pickedColourIsSavedAndShownOnTheCard() {
    insert(3, "T", "body", null, 1000);
    var editor = edit("body");
    menu(editor, R.id.action_color);
    RecyclerView swatches = ShadowDialog.getLatestDialog().findViewById(R.id.rv_colors);
    // Picks the fifth swatch, whose colour is the fifth entry of color_list, read back below.
    swatches.findViewHolderForAdapterPosition(4).itemView.performClick();
    answer(AlertDialog.BUTTON_POSITIVE);
    save(editor, false);
    var picked = editor.getResources().getStringArray(R.array.color_list)[4];
    await(() -> picked.equals(read(3).color));
    assertTrue(read(3).updatedAt > 1000);
    // The saved colour also becomes the card's background on the list.
    assertEquals(Color.parseColor(picked), NotesListActivityTest.cardColor(row(list(1), 0)));
  }
}
