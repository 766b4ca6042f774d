/*
 * Runs after a successful restore: it records a success event, sets RESULT_OK on the restore
 * activity and finishes it. invoke builds a new instance with the given completion and runs its
 * body at once, returning Unit without suspending. create builds the same kind of instance for the
 * coroutine machinery. invokeSuspend first rethrows if the incoming result carries a failure.
 */
package app.backup;

import android.app.Activity;

import com.pelnebex.notes.RestoreDriveActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import util.StringUtils;

@DebugMetadata(c = "com.pelnebex.notes.RestoreDriveActivity$restoreFromBackup$2", f = "RestoreDriveActivity.kt", l = {}, m = "invokeSuspend")
public final class RestoreSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RestoreDriveActivity activity;

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        // The scope argument is ignored; only the continuation is kept, as the new instance's
        // completion.
        RestoreSuccessCoroutine coroutine = new RestoreSuccessCoroutine(activity, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public RestoreSuccessCoroutine(RestoreDriveActivity activity, Continuation<? super RestoreSuccessCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RestoreSuccessCoroutine(activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        StringUtils.trackEvent(activity, "Restore from Drive", "restore", null, "restore success");
        // The result is set before finish so the screen that started the restore receives
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return Unit.INSTANCE;
    }
}
