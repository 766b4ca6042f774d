package tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import callback.UpdateCallback;

import com.pelnebex.notes.update.UpdateManager;

/**
 * The shared listeners of update-info requests. DEFAULT_LISTENER is the resume check of the
 * shared UpdateManager: it offers the restart once the update is downloaded.
 */
public final class UpdateListeners {

  public static final OnSuccessListener<AppUpdateInfo> DEFAULT_LISTENER =
      info -> new UpdateCallback(UpdateManager.instance, 0).onSuccess(info);

  private UpdateListeners() {
  }
}
