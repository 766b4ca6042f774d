/*
 * Dialog click handler shared by two screens, with the branch fixed by the constructor. For
 * DisplayNoteActivity it deletes the shown note through the view model, closes the dialog and
 * finishes the screen. For RestoreDriveActivity it closes the dialog and records a dismiss
 * analytics event.
 */
package app.backup;

import android.content.DialogInterface;

import com.pelnebex.notes.DisplayNoteActivity;
import com.pelnebex.notes.RestoreDriveActivity;

import util.StringUtils;

import viewmodel.NotesViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public NoteDialogListener(DisplayNoteActivity activity) {
        kind = 0;
        target = activity;
    }

    public NoteDialogListener(RestoreDriveActivity activity) {
        kind = 1;
        target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int v) {
        switch (kind) {
            // Kind 1, and any other value besides 0, lands here, so target must be a
            // RestoreDriveActivity.
            default:
                RestoreDriveActivity backup = (RestoreDriveActivity) target;
                Intrinsics.checkNotNullParameter(backup, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                StringUtils.trackEvent(
                    backup, "Restore from Drive",
                    "restore", "dismiss",
                    "dismiss"
                );
                break;

            case 0:
                DisplayNoteActivity activity = (DisplayNoteActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NotesViewModel viewModel
                        = activity.notesViewModel;
                // If the view model is missing, throw null raises NullPointerException whenever
                // the throwUninitializedPropertyAccessException call returns.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notesViewModel");
                    throw null;
                }
                // The delete is requested before finish, while the activity and its view model are
                // still alive.
                viewModel.deleteNote(activity.getNoteId());
                dialog.dismiss();
                // Dismissing first means the dialog is not left attached to a finishing window.
                activity.finish();
        }
    }
}
