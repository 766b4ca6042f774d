/*
 * Drives the Google Drive restore screen through a chain of task callbacks. After sign-in, it
 * builds a Drive client for the signed-in account, stores a DriveServiceHelper on the activity and
 * lists files on the helper's executor, with new callbacks for the listing's success and failure.
 * A loaded listing becomes BackupFileDetail rows in the RecyclerView. For a restore result, a Pair
 * whose first value is true launches the restore coroutine on the IO dispatcher; failures show a
 * toast and an error status on the activity.
 */
package app.backup;

import android.accounts.Account;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.pelnebex.notes.R;
import com.pelnebex.notes.RestoreDriveActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import notes.ui.RestoreBackupAdapter;
import drive.FilesListCallable;
import drive.DriveServiceHelper;
import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import model.BackupFileDetail;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import util.StringUtils;

/**
 * Shared callback for the restore screen; {@code type} selects the handled step:
 * 1 = signed in, 2 = backup file list loaded, 3 = file list failed, others = restore result.
 */
public final class RestoreDriveCallback implements RestoreBackupAdapter.OnBackupClickListener, OnSuccessListener, OnFailureListener {
    /**
     * Set once at construction and read by both onSuccess and onFailure, so one instance serves a
     * single step of the chain.
     */
    public final int type;
    public final RestoreDriveActivity activity;

    @Override
    public void onFailure(Exception e) {
        // Only type 3 has its own failure path; type 1, type 2 and every other value share the
        // default branch, which reports a restore failure.
        switch (type) {
            case 3:
                {
                    RestoreDriveActivity activity = this.activity;
                    e.printStackTrace();
                    // The list failure uses code 1000 with an empty message, unlike the 1001
                    // restore failure below; the stack trace is only printed.
                    activity.showError(1000, "");
                    return;
                }
            default:
                {
                    RestoreDriveActivity activity = this.activity;
                    ToastUtils.showToast(activity, activity.getString(R.string.message_restore_failed_google_drive));
                    // The restore failure is recorded as an analytics event before the error
                    // status replaces the loader.
                    StringUtils.trackEvent(activity, "Restore from Drive", "restore", null, "restore failed ex");
                    String string = activity.getString(R.string.message_restore_failed_google_drive);
                    activity.showError(1001, string);
                    return;
                }
        }
    }

    /**
     * The runtime type of result depends on type: a GoogleSignInAccount for 1, a FileList for 2 and
     * a Pair for the rest. A callback paired with the wrong task fails the cast with
     * ClassCastException.
     */
    @Override
    public void onSuccess(Object result) {
        int type = this.type;
        switch (type) {
            case 1:
                {
                    RestoreDriveActivity activity = this.activity;
                    GoogleSignInAccount account = (GoogleSignInAccount) result;
                    ArrayList<String> scopes = new ArrayList<>();
                    scopes.add("https://www.googleapis.com/auth/drive");
                    scopes.add("https://www.googleapis.com/auth/drive.file");
                    scopes.add("https://www.googleapis.com/auth/drive.appdata");
                    // The credential requests full Drive, per-file and app-data access; the
                    // account name is null when the sign-in account carries no Account.
                    GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(activity, scopes);
                    Account selectedAccount = account.getAccount();
                    credential.setSelectedAccountName(selectedAccount != null ? selectedAccount.name : null);
                    Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential);
                    builder.setApplicationName("Drive API Migration");
                    // The root URL comes from DriveServiceHelper instead of the client library's
                    // default.
                    builder.setRootUrl(DriveServiceHelper.rootUrl(activity));
                    Drive driveService = builder.build();
                    // The listing below reads the helper back from this field, and checkNotNull
                    // throws if it were null.
                    activity.presenter = new DriveServiceHelper(driveService);
                    activity.showStatus(1000, "Getting backup file(s)");
                    DriveServiceHelper presenter = activity.presenter;
                    Intrinsics.checkNotNull(presenter);
                    // Tasks.call runs the listing on the helper's executor, off the main thread;
                    // both listeners run on the main thread because the success path updates
                    // views.
                    Task task = Tasks.call(presenter.executor, new FilesListCallable(presenter));
                    RestoreDriveCallback listCallback = new RestoreDriveCallback(activity, 2);
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    task.addOnSuccessListener(executor, listCallback);
                    task.addOnFailureListener(executor, new RestoreDriveCallback(activity, 3));
                    return;
                }
            case 2:
                {
                    RestoreDriveActivity activity = this.activity;
                    FileList fileList = (FileList) result;
                    ArrayList<BackupFileDetail> list = new ArrayList<>();
                    // Every file becomes a row whatever its name; only names of the form
                    // Notes_Backup_<number>.pcs get a parsed backup time, the rest get 0.
                    for (File file : fileList.getFiles()) {
                        BackupFileDetail backupFileDetail = new BackupFileDetail();
                        String name = file.getName();
                        backupFileDetail.fileName = name;
                        // Example: for Notes_Backup_1700000000000.pcs, indexOf(".pcs") is 26, so
                        // substring(13, 26) yields 1700000000000.
                        if (name.startsWith("Notes_Backup_")) {
                            String fileName = backupFileDetail.fileName;
                            if (fileName.endsWith(".pcs")) {
                                String fileName1 = backupFileDetail.fileName;
                                String fileName2 = backupFileDetail.fileName;
                                // Text between the "Notes_Backup_" prefix and the ".pcs" extension
                                String timestamp = fileName1.substring(13, fileName2.indexOf(".pcs"));
                                try {
                                    // A middle part that is not a number, as in
                                    // Notes_Backup_abc.pcs, throws here and the exception is
                                    // swallowed, so backupTime keeps the value BackupFileDetail
                                    // starts with.
                                    backupFileDetail.backupTime = Long.parseLong(timestamp);
                                } catch (Exception e) {}
                            } else {
                                backupFileDetail.backupTime = 0L;
                            }
                        } else {
                            backupFileDetail.backupTime = 0L;
                        }
                        backupFileDetail.fileSize = file.getSize();
                        backupFileDetail.fileId = file.getId();
                        list.add(backupFileDetail);
                    }
                    ((RecyclerView) activity.findViewById(R.id.rvNotesBackup)).setAdapter(new RestoreBackupAdapter(list, activity.getDriveCallback()));
                    // The adapter receives the activity's drive callback so row taps reach it;
                    // after the list is shown, the loader text is cleared and the loader hidden.
                    StringUtils.log(activity, "onSuccess: 1000 : ");
                    ((TextView) activity.findViewById(R.id.tvLoaderMessage)).setText("");
                    activity.setLoaderVisible(false);
                    return;
                }
            default:
                {
                    RestoreDriveActivity activity = this.activity;
                    Pair pair = (Pair) result;
                    Object first = pair.first;
                    // The first value is cast to Boolean and unboxed; on true the restore runs in
                    // GlobalScope on the IO dispatcher, so it is not bound to the activity's
                    // lifecycle.
                    if ((Boolean) first) {
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RestoreFromBackupCoroutine(activity, null));
                    } else {
                        // On false, the second value must be a Throwable; its message goes into
                        // the toast, and the stock failure text becomes the error status.
                        ToastUtils.showToast(activity, ((Throwable) pair.second).getMessage());
                        StringUtils.trackEvent(activity, "Restore from Drive", "restore", null, "restore failed ex");
                        String string = activity.getString(R.string.message_restore_failed_google_drive);
                        activity.showError(1001, string);
                    }
                    return;
                }
        }
    }

    public RestoreDriveCallback(RestoreDriveActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
