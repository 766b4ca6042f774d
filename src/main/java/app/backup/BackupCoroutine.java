/*
 * Coroutine body that starts a Drive backup of the notes database. It reads the path of notes.db
 * and the activity's presenter. When a helper is present it submits a DriveFileTask in mode 0 on
 * the helper's executor with a timestamped file name, then attaches BackupCallback listeners that
 * run on the main thread: kind 1 for success, kind 2 for failure. The body has no suspension
 * points, so one invokeSuspend call does all the work.
 */
package app.backup;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.pelnebex.notes.BackupActivity;

import java.util.concurrent.Executor;

import drive.DriveFileTask;
import drive.DriveServiceHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

@DebugMetadata(c = "com.pelnebex.notes.BackupActivity$backupDb$1", f = "BackupActivity.kt", l = {}, m = "invokeSuspend")
public final class BackupCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {

    public final BackupActivity activity;

    public BackupCoroutine(BackupActivity activity, Continuation<? super BackupCoroutine> continuation) {
        // Arity 2 matches the Function2 interface this lambda implements.
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object next, Object obj) {
        // A fresh coroutine is built; invokeSuspend runs on the calling thread, with unit as the
        // prior result.
        Continuation continuation = (Continuation) obj;
        BackupCoroutine coroutine = new BackupCoroutine(activity, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BackupActivity backup = activity;
        // Rethrows if the incoming result is a failure; with Unit it passes straight through.
        ResultKt.throwOnFailure(obj);
        String dbPath = backup.getDatabasePath("notes.db").getPath();
        DriveServiceHelper presenter = backup.presenter;
        // With no presenter no task or listener is created, so neither BackupCallback branch runs.
        if (presenter != null) {
            // For currentTimeMillis 123456 the name is Notes_Backup_123456.pcs, giving a distinct
            // name for each millisecond.
            String fileName = new StringBuilder("Notes_Backup_").append(System.currentTimeMillis()).append(".pcs").toString();
            Task task = Tasks.call(
                presenter.executor,
                new DriveFileTask(
                    presenter, fileName,
                    dbPath, 0
                )
            );
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(
                executor,
                new BackupCallback(backup, 1)
            );
            task.addOnFailureListener(executor,
                    new BackupCallback(backup, 2));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BackupCoroutine(activity, (Continuation) continuation);
    }

}
