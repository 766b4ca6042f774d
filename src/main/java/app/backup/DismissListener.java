/*
 * Dialog button handler that only dismisses its dialog; it holds no state, so one INSTANCE is
 * shared.
 */
package app.backup;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int v) {
        dialog.dismiss();
    }
}
