package drive;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.api.services.drive.Drive;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The signed-in user's Drive service, and the single thread its calls run on.
 */
public final class DriveServiceHelper {

  public final Executor executor = Executors.newSingleThreadExecutor();

  public final Drive drive;

  public DriveServiceHelper(Drive drive) {
    this.drive = drive;
  }

  /** Drive's root URL: the setting pref_drive_root_url, Drive's own by default. */
  public static String rootUrl(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getString("pref_drive_root_url", Drive.DEFAULT_ROOT_URL);
  }
}
