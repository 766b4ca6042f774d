/*
 * Shows the stored notes in a vertical list and handles the actions around it. onCreate wires the
 * layout views, a NotesViewModel, the list adapter and its touch and scroll listeners. It then
 * observes the DAO's notes for the current filter through a NotesObserver, and sets up the shared
 * UpdateManager to check for app updates, which onResume repeats. The options menu opens editing,
 * backup, Drive restore, store rating or feedback mail. The context menu edits the touched note
 * or, after a confirmation dialog, deletes it.
 */
package com.pelnebex.notes;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notes.ui.NoteListAdapter;

import base.BaseActivity;
import app.backup.DeleteNoteListener;
import app.backup.LoadMoreScrollListener;
import app.backup.NoteClickListener;

import callback.UpdateCallback;

import com.pelnebex.notes.ui.MyTextView;
import com.pelnebex.notes.update.UpdateManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import listener.RecyclerItemClickListener;

import model.Note;

import observer.NotesObserver;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import tasks.UpdateListeners;

import util.StringUtils;

import viewmodel.NotesViewModel;

public final class NotesListActivity extends BaseActivity {

	public static final int DEFAULT_VALUE = 0;

	public NoteListAdapter notesRecyclerAdapter;
	public MyTextView tvLoaderMessage;
	public ProgressBar progressBar;
	public UpdateManager updateManager;
	public int noteFilter;
	public NotesViewModel notesViewModel;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_list);
		setupToolbar(R.id.toolbar);

		final View loaderView;

		View progressBarView;

		loaderView = findViewById(R.id.tvLoaderMessage);

		tvLoaderMessage = (MyTextView) loaderView;
		progressBarView = findViewById(R.id.progressBar);

		progressBar = (ProgressBar) progressBarView;
		ViewModelProvider factory = new ViewModelProvider(this);
		ViewModel vm = factory.get(NotesViewModel.class);

		notesViewModel = (NotesViewModel) vm;
		// Loading state before the first result is observed: the spinner is visible and the
		// message is hidden.
		getProgressBar().setVisibility(View.VISIBLE);

		getTvLoaderMessage().setVisibility(View.GONE);
		RecyclerView recyclerView = findViewById(R.id.recycler_view_notes);

		final LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(recyclerLayoutManager);

		// The adapter starts empty and must be assigned before getNotesRecyclerAdapter is called,
		// or that getter throws.
		notesRecyclerAdapter = new NoteListAdapter();
		recyclerView.setAdapter(getNotesRecyclerAdapter());

		NoteClickListener recyclerListener = new NoteClickListener(this);
		RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(recyclerView, recyclerListener);
		// The recycler view's listener list is created lazily
		recyclerView.addOnItemTouchListener(itemClickListener);

		recyclerView.addOnScrollListener(new LoadMoreScrollListener(recyclerLayoutManager, this));

		// The local shadows the field; it was assigned a few lines above, so the check only guards
		// against an unset view model.
		NotesViewModel notesViewModel = this.notesViewModel;
		if (notesViewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("notesViewModel");
			throw null;
		}
		// noteFilter is read once here, so changing it later does not change this observation,
		// which is tied to this activity as lifecycle owner.
		int filter = noteFilter;
		notesViewModel.repository.dao.getNotes(filter).observe(this, new NotesObserver(this));
		// UpdateManager is one shared instance, built on first use with this activity and reused
		// afterwards; updateType is reset to DEFAULT_VALUE (0) on every create, and onResume reads
		// it to choose its listener.
		if (UpdateManager.instance == null) {
			UpdateManager.instance = new UpdateManager(this);
		}
		UpdateManager updateManager = UpdateManager.instance;
		updateManager.updateType = DEFAULT_VALUE;
		this.updateManager = updateManager;
		// The install-state listener is registered before update info is requested, so install
		// progress from that request is not missed.
		updateManager.appUpdateManager.registerListener(updateManager.installStateListener);

		Task<AppUpdateInfo> task = updateManager.appUpdateInfoTask;

		// The success callback runs on the main thread with 1 as its second argument, whereas
		// onResume passes 0.
		UpdateCallback call = new UpdateCallback(updateManager, 1);

		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, call);
	}

	@Override
	public void onResume() {
		super.onResume();
		UpdateManager manager = this.updateManager;
		if (manager != null) {
			UpdateManager instance = UpdateManager.instance;
			if (instance != null) {
				if (instance.updateType == DEFAULT_VALUE) {
					Task<AppUpdateInfo> task = instance.appUpdateManager.getAppUpdateInfo();
					task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateListeners.DEFAULT_LISTENER);
				} else {
					Task<AppUpdateInfo> task2 = instance.appUpdateManager.getAppUpdateInfo();
					UpdateCallback call = new UpdateCallback(manager, DEFAULT_VALUE);
					task2.addOnSuccessListener(TaskExecutors.MAIN_THREAD, call);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// Each case logs a tracking event under the MainActivity label with the item's title
		// string, and most then set intent and break to the single startActivity at the end.
		switch (item.getItemId()) {

			case R.id.action_add:
				StringUtils.trackEvent(this, "MainActivity", "action_bar", "menu", getString(R.string.action_add));
				intent = new Intent(this, NoteEditActivity.class);

				break;

			// Backup starts its own activity with a tip extra and finishes this one, so it returns
			// here instead of breaking.
			case R.id.action_backup:
				StringUtils.trackEvent(this, "MainActivity", "action_bar", "menu", getString(R.string.action_backup));
				Intent intent1 = new Intent(this, BackupActivity.class);
				intent1.putExtra("extra_show_tip", getString(R.string.label_backup_note_tip_menu));

				startActivity(intent1);
				finish();
				return true;

			case R.id.action_restore_drive:

				StringUtils.trackEvent(this, "MainActivity", "action_bar", "menu", getString(R.string.action_restore_drive));
				intent = new Intent(this, RestoreDriveActivity.class);

				break;

			case R.id.action_rate:

				StringUtils.trackEvent(this, "MainActivity", "action_bar", "menu", getString(R.string.action_rate));
				intent = new Intent(Intent.ACTION_VIEW);

				intent.setData(Uri.parse("market://details?id=com.pelnebex.notes"));
				break;

			case R.id.action_feedback:

				StringUtils.trackEvent(this, "MainActivity", "action_bar", "menu", getString(R.string.action_feedback));

				// ACTION_SEND with the message/rfc822 type asks for apps that handle mail, and the
				// chooser makes the user pick one each time.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@notes.example"});
				i.putExtra(Intent.EXTRA_SUBJECT, "[Feedback/Bug Report] [Notes v2.8.2]");
				i.putExtra(Intent.EXTRA_TEXT, "[Feel free to send mail, we will reply back.]");
				intent = Intent.createChooser(i, "Send Feedback");
				break;

			// Unknown items are reported as handled without starting anything.
			default:

				return true;
		}
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The id is kept in a mutable box so DeleteNoteListener reads the same value; -1 marks
		// that no note was found.
		Ref.LongRef note = new Ref.LongRef();
		note.element = -1L;

		if (notesRecyclerAdapter != null) {
			// The item's group id serves as the adapter index. Example: a note with id 42 yields
			// 42, while a missing note or one with a null id yields -1.
			Note value = getNotesRecyclerAdapter().getNote(item.getGroupId());

			long l;
			Long id;
			if (value != null && (id = value.id) != null) {
				l = id;

			} else {
				l = -1L;
			}
			note.element = l;

		}

		// Returning false lets normal menu handling go on when no note could be resolved,
		// including when the adapter is absent.
		if (note.element == -1L) return false;

		// Context menu ids: 100 edits the note, 102 asks to delete it
		switch (item.getItemId()) {

			case 100:
				Intent intent;
				intent = new Intent(this, NoteEditActivity.class);

				// The id travels as a String extra, not a long.
				intent.putExtra("extra_note_id", String.valueOf(note.element));

				startActivity(intent);

				return true;

			case 101:
				break;

			case 102:
				// The dialog appears only when the view model exists; either way the item counts
				// as handled.
				if (notesViewModel != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setTitle("Delete note?");
					builder.setMessage("This note cannot be recovered after deleting.\n\nDo you want to delete this note?");
					builder.setNegativeButton("Dismiss", null);

					// The actual deletion happens in DeleteNoteListener, which gets the id box,
					// this activity and the item; Dismiss has no listener and only closes the
					// dialog.
					DeleteNoteListener deleteNoteListener = new DeleteNoteListener(note, this, item);
					builder.setPositiveButton("Delete", deleteNoteListener);

					AlertDialog dialog = builder.create();
					dialog.show();

					// Button colors are set after show() because AlertDialog creates its buttons
					// only then, and getButton returns null before that.
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));
					dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.accent));

				}
				break;

			default:
				return super.onContextItemSelected(item);
		}

		return true;
	}

	/**
	 * Returns the field or throws an UninitializedPropertyAccessException naming it, as the two
	 * getters below also do, so the throw null after the helper is not reached.
	 */
	public final NoteListAdapter getNotesRecyclerAdapter() {
		NoteListAdapter note = this.notesRecyclerAdapter;
		if (notesRecyclerAdapter == null) {
			Intrinsics.throwUninitializedPropertyAccessException("notesRecyclerAdapter");
			throw null;
		}
		return note;
	}


	public final ProgressBar getProgressBar() {
		ProgressBar progress = this.progressBar;
		if (progressBar == null) {
			Intrinsics.throwUninitializedPropertyAccessException("progressBar");
			throw null;
		}
		return progress;

	}


	public final MyTextView getTvLoaderMessage() {
		MyTextView tvLoaderMessage = this.tvLoaderMessage;
		if (tvLoaderMessage == null) {
			Intrinsics.throwUninitializedPropertyAccessException("tvLoaderMessage");
			throw null;
		}
		return tvLoaderMessage;
	}
}
