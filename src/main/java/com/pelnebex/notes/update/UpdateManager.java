package com.pelnebex.notes.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.pelnebex.notes.R;

import app.backup.ClickRouter;

import util.StringUtils;

/**
 * The app's in-app update through Play's app-update library, in the flexible flow: the manager
 * shared by the list screens, the first update-info request, and the install-state listener that
 * offers a restart once the update is downloaded.
 */
public final class UpdateManager {

  public static final int UPDATE_REQUEST_CODE = 1;

  public static UpdateManager instance;

  public int updateType = AppUpdateType.FLEXIBLE;
  public final Activity activity;
  public final AppUpdateManager appUpdateManager;
  public final InstallStateUpdatedListener installStateListener;
  public final Task<AppUpdateInfo> appUpdateInfoTask;

  public UpdateManager(Activity activity) {
    this(activity, AppUpdateManagerFactory.create(activity));
  }

  public UpdateManager(Activity activity, AppUpdateManager appUpdateManager) {
    this.activity = activity;
    this.appUpdateManager = appUpdateManager;
    installStateListener = state -> {
      if (state.installStatus() == InstallStatus.DOWNLOADED) {
        offerRestart();
      }
    };
    appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
  }

  /** Starts the update flow of {@link #updateType} for an available update. */
  public void startUpdateFlow(AppUpdateInfo info) {
    try {
      appUpdateManager.startUpdateFlowForResult(info, activity,
          AppUpdateOptions.defaultOptions(updateType), UPDATE_REQUEST_CODE);
    } catch (IntentSender.SendIntentException e) {
      StringUtils.log(activity, "update flow not started: " + e);
    }
  }

  /** Offers a restart on the screen; its action (ClickRouter kind 3) completes the update. */
  public void offerRestart() {
    Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
        R.string.message_update_downloaded, Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(R.string.action_restart, new ClickRouter(this));
    snackbar.show();
  }
}
