/*
 * Runs the restore as a Kotlin suspend lambda: invoke builds a fresh copy through create and
 * starts it with invokeSuspend, which calls RestoreDriveActivity.restoreFromBackup and, if that
 * call suspends, is entered again later with label 1 to finish.
 */
package app.backup;

import com.pelnebex.notes.RestoreDriveActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

/**
 * Runs RestoreDriveActivity.restoreFromBackup once the backup file is downloaded; a file it
 * can't read is reported as a failed restore.
 */
@DebugMetadata(c = "com.pelnebex.notes.RestoreDriveActivity$restoreFromBackup$1", f = "RestoreDriveActivity.kt", l = {}, m = "invokeSuspend")
public final class RestoreFromBackupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RestoreDriveActivity activity;
    // Resume point: 0 before the restore starts, 1 once it has started; any other value throws.
    public int label;

    public RestoreFromBackupCoroutine(RestoreDriveActivity activity, Continuation<? super RestoreFromBackupCoroutine> continuation) {
        // Arity 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each invoke runs a new instance, so its label always starts at 0.
        return ((RestoreFromBackupCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is dropped; only the activity carries over into the copy.
        return (Continuation<Unit>) (Continuation) new RestoreFromBackupCoroutine(activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so a resume after suspension lands in case 1 and doesn't
                // restart the restore.
                label = 1;
                Object done;
                try {
                    done = RestoreDriveActivity.restoreFromBackup(activity, this);
                } catch (Exception e) {
                    // A file that is no notes backup fails like a failed download, on the main
                    // thread, instead of ending the app.
                    activity.runOnUiThread(() -> new RestoreDriveCallback(activity, 0).onFailure(e));
                    return Unit.INSTANCE;
                }
                // COROUTINE_SUSPENDED means the restore will resume this object later; returning
                // it passes the suspension up to the caller.
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                break;
            case 1:
                // On resume, a failure from the suspended restore is rethrown here; otherwise the
                // run ends with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
