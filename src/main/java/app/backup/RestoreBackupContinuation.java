/*
 * Holds the suspended state of RestoreDriveActivity.restoreFromBackup between resumptions: four
 * object slots, an int slot, the last result and the label that marks where execution stopped. On
 * resumption, invokeSuspend stores the incoming result, sets the label's top bit and calls
 * restoreFromBackup again with this instance so it can continue from the saved state.
 */
package app.backup;

import com.pelnebex.notes.RestoreDriveActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.pelnebex.notes.RestoreDriveActivity", f = "RestoreDriveActivity.kt", l = 199, m = "restoreFromBackup")
public final class RestoreBackupContinuation extends ContinuationImpl {
    /**
     * The L$ and I$ slots hold values restoreFromBackup keeps across its suspension points; what
     * each slot holds is decided by that method.
     */
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public int I$0;
    public Object result;
    public int label;
    public final RestoreDriveActivity activity;

    public RestoreBackupContinuation(RestoreDriveActivity activity, Continuation<? super RestoreBackupContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return RestoreDriveActivity.restoreFromBackup(activity, this);
    }
}
