package callback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.pelnebex.notes.update.UpdateManager;

/**
 * Handles the update info the list screen asks for: kind 1 (on create) starts the update flow for
 * an available update that the manager's type allows; kind 0 (on resume) offers the restart once
 * the update is downloaded.
 */
public final class UpdateCallback implements OnSuccessListener<AppUpdateInfo> {

  public final UpdateManager manager;
  public final int kind;

  public UpdateCallback(UpdateManager manager, int kind) {
    this.manager = manager;
    this.kind = kind;
  }

  @Override
  public void onSuccess(AppUpdateInfo info) {
    if (kind == 1) {
      if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
          && info.isUpdateTypeAllowed(manager.updateType)) {
        manager.startUpdateFlow(info);
      }
    } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
      manager.offerRestart();
    }
  }
}
