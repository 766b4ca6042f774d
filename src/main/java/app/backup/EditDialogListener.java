/*
 * Dialog button handler for NoteEditActivity whose effect depends on kind: 0 keeps the color
 * picker's choice and closes the dialog, 1 calls saveNoteIfChanged, and any other value finishes
 * the activity.
 */
package app.backup;

import android.content.DialogInterface;

import com.pelnebex.notes.NoteEditActivity;

import notes.ui.ColorAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class EditDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final NoteEditActivity activity;

    public EditDialogListener(NoteEditActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            // Every kind except 0 and 1 lands here.
            default:
                NoteEditActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
                activity.finish();
                break;
            case 1:
                NoteEditActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "$noName_0");
                activity2.saveNoteIfChanged();
                break;
            case 0:
                NoteEditActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                ColorAdapter adapter = activity3.colorAdapter;
                // Without a color adapter the index becomes -1; otherwise it copies
                // selectedPosition, e.g. 3 when the fourth color was picked.
                activity3.selectedColorIndex = adapter == null ? -1 : adapter.selectedPosition;
                dialogInterface.dismiss();
        }
    }

}
