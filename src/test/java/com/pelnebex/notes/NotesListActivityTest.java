/*
 * Tests the notes list. Cards show newest first, with a default title for an untitled note, a
 * shortened body, the update time and the note's colour. More notes load in pages of ten as the
 * list is scrolled to its end. A long press edits or deletes one note, and the toolbar menu opens
 * each other screen. Notes are inserted straight into the database beforehand, and await waits for
 * the list's background loading.
 */
package com.pelnebex.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import toast.ToastUtils;

@RunWith(RobolectricTestRunner.class)
public class NotesListActivityTest extends ScreenTestBase {

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * Rows are MaterialCardViews, so the note colour is read from their card background.
   */
  static int cardColor(View row) {
    return ((MaterialCardView) row).getCardBackgroundColor().getDefaultColor();
  }

  @Test
  public void showsCardsAndLoadsTenMoreAtTheEndUntilAShortPage() {
    long now = System.currentTimeMillis();
    for (int i = 1; i <= 25; i++) {
      // Note i is updated (26 - i) minutes ago, so note 25 is newest, at one minute ago. Note 25
      // has an empty title, note 24 a 150-character body, and note 23 the only set colour.
      insert(i, i == 25 ? "" : "Title " + i, i == 24 ? "x".repeat(150) : "body " + i,
          i == 23 ? "#F28B82" : null, now - (26 - i) * 60_000L);
    }
    var started = Robolectric.buildActivity(NotesListActivity.class).create();
    var list = started.get();
    // Only created, not yet started: the progress bar shows until the first page arrives.
    assertEquals(View.VISIBLE, list.getProgressBar().getVisibility());
    started.start().resume().visible();
    await(() -> list.getNotesRecyclerAdapter().getItemCount() == 10);
    assertEquals(View.GONE, list.getProgressBar().getVisibility());
    var first = row(list, 0);
    // An empty title falls back to Note #25.
    assertEquals("Note #25", text(first, R.id.tvNoteTitle));
    assertEquals("body 25", text(first, R.id.tvNote));
    assertEquals(ToastUtils.formatTime(now - 60_000L), text(first, R.id.tvTime));
    // A null colour gives a white card.
    assertEquals(Color.WHITE, cardColor(first));
    // The 150-character body is cut to 100 characters.
    assertEquals("x".repeat(100), text(row(list, 1), R.id.tvNote));
    assertEquals("Title 23", text(row(list, 2), R.id.tvNoteTitle));
    assertEquals(Color.parseColor("#F28B82"), cardColor(row(list, 2)));

    RecyclerView view = list.findViewById(R.id.recycler_view_notes);
    // Each scroll to the end asks for the next page: from 10 to 20, then from 20 to 25 with a
    // five-note page. A further scroll still leaves 25, because that page was short.
    for (int shown : new int[] {20, 25, 25}) {
      view.scrollBy(0, 100_000);
      await(() -> list.getNotesRecyclerAdapter().getItemCount() == shown);
    }
    // After the extra scroll, noteFilter is expected to stay at 20, the offset of the short page.
    assertEquals(20, list.noteFilter);
    for (int i = 0; i < 25; i++) {
      // All 25 notes are present, ids 25 down to 1, newest first.
      assertEquals(25 - i, (long) list.getNotesRecyclerAdapter().notes.get(i).id);
    }
  }

  @Test
  public void longPressEditsOrDeletesThatNoteAndDismissKeepsIt() {
    for (int i = 1; i <= 3; i++) {
      // Updated at 1000, 2000 and 3000 ms, so position 1 is note 2.
      insert(i, "t" + i, "b" + i, null, i * 1000L);
    }
    var list = list(3);
    longPress(list, 1, EDIT);
    var edit = shadowOf(list).getNextStartedActivity();
    assertEquals(NoteEditActivity.class.getName(), edit.getComponent().getClassName());
    assertEquals("2", edit.getStringExtra("extra_note_id"));

    longPress(list, 1, DELETE);
    // The negative button keeps both the note and the list unchanged.
    answer(AlertDialog.BUTTON_NEGATIVE);
    assertEquals("b2", read(2).body);
    assertEquals(3, list.getNotesRecyclerAdapter().getItemCount());

    longPress(list, 1, DELETE);
    answer(AlertDialog.BUTTON_POSITIVE);
    await(() -> read(2) == null);
    // After the delete, note 1 moves up into position 1.
    assertEquals("t1", text(row(list, 1), R.id.tvNoteTitle));
    assertEquals(2, list.getNotesRecyclerAdapter().getItemCount());
    assertFalse(list.isFinishing());
  }

  @Test
  public void withoutNotesShowsTheLoaderMessageAndTheMenuStartsEachScreen() {
    var list = list(0);
    await(() -> list.getProgressBar().getVisibility() == View.GONE);
    assertEquals(list.getString(R.string.message_no_notes), list.getTvLoaderMessage().getText().toString());
    assertEquals(View.VISIBLE, list.getTvLoaderMessage().getVisibility());
    menu(list, R.id.action_add);
    assertEquals(NoteEditActivity.class.getName(),
        shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    menu(list, R.id.action_restore_drive);
    assertEquals(RestoreDriveActivity.class.getName(),
        shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    menu(list, R.id.action_rate);
    // Rating opens the store page for the app's package.
    assertEquals("market://details?id=com.pelnebex.notes", shadowOf(list).getNextStartedActivity().getDataString());
    menu(list, R.id.action_feedback);
    // Feedback starts a chooser that wraps an email intent.
    Intent mail = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("message/rfc822", mail.getType());
    assertFalse(list.isFinishing());
    // Of these menu items only backup closes the list; it also passes the menu tip text to the
    // backup screen.
    menu(list, R.id.action_backup);
    var backup = shadowOf(list).getNextStartedActivity();
    assertEquals(BackupActivity.class.getName(), backup.getComponent().getClassName());
    assertEquals(list.getString(R.string.label_backup_note_tip_menu), backup.getStringExtra("extra_show_tip"));
    assertTrue(list.isFinishing());
  }
}
