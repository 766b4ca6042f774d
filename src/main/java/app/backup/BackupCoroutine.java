package app.backup;

import com.pelnebex.notes.BackupActivity;

import java.util.concurrent.Executor;

import drive.DriveFileTask;
import drive.DriveServiceHelper;

import util.StringUtils;

@f8.e_2(c = "com.pelnebex.notes.BackupActivity$backupDb$1", f = "BackupActivity.kt", l = {}, m = "invokeSuspend")
public final class BackupCoroutine extends f8.h_2
        implements i8.c_2 {

    public final BackupActivity activity;

    public BackupCoroutine(BackupActivity activity, d8.d_2<? super BackupCoroutine> continuation) {
        super(2, (d8.d_2) continuation);
        this.activity = activity;
    }

    @Override
    public Object b(Object next, Object obj) {
        // A fresh coroutine is built and g runs directly on the calling thread, with unit as the
        // prior result.
        d8.d_2 continuation = (d8.d_2) obj;
        BackupCoroutine coroutine = new BackupCoroutine(activity, continuation);
        b8.e_2 unit = b8.e_2.a;
        coroutine.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object obj) {
        BackupActivity backup = activity;
        StringUtils.throwOnFailure(obj);
        // This is the same notes.db file that ClickRouter closed before starting the sign-in.
        String dbPath = backup.getDatabasePath("notes.db").getPath();
        DriveServiceHelper presenter = backup.presenter;
        // With no presenter nothing uploads and no callback is attached, so nothing here dismisses
        // the progress dialog.
        if (presenter != null) {
            // The name embeds the current epoch milliseconds, e.g. Notes_Backup_1700000000000.pcs.
            String fileName = a.c_2.a("Notes_Backup_").append(System.currentTimeMillis()).append(".pcs").toString();
            c3.i_2 task = c3.l_2.b(
                presenter.executor,
                new DriveFileTask(
                    presenter, fileName,
                    dbPath, 0
                )
            );
            // Both listeners run on the same executor: kind 1 on success, kind 2 on failure.
            Executor executor = c3.k_2.a;
            ((c3.r_2) task).c(
                executor,
                new BackupCallback(backup, 1)
            );
            ((c3.r_2) task).b(executor,
                    new BackupCallback(backup, 2));
        }
        return b8.e_2.a;
    }

    @Override
    public final d8.d_2<b8.e_2> c(Object obj, d8.d_2<?> continuation) {
        return (d8.d_2<b8.e_2>) (d8.d_2) new BackupCoroutine(activity, (d8.d_2) continuation);
    }

}
