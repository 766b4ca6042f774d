package com.pelnebex.notes;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.DriveStandInServer;

/**
 * The start example (README's start command): plays the Android host on Robolectric. It starts
 * the manifest's launcher activity, then each activity the app asks to start, as the system
 * would, and prints each screen's activity and visible texts. The device holds a Google account,
 * and the app's Drive is the stand-in server of stubs/, with files in a new temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    NotesApp app = (NotesApp) RuntimeEnvironment.getApplication();
    DriveStandInServer drive = new DriveStandInServer(Files.createTempDirectory("drive").toFile());
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("pref_drive_root_url", drive.rootUrl()).apply();
    shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (int screens = 0; intent != null && intent.getComponent() != null && screens < 10; screens++) {
      Class<? extends Activity> screen =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      // lets the app's background work (the notes query) answer, without moving the clock on
      for (int wait = 0; wait < 20; wait++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
      }
      print(activity);
      // the screen's own timers (the splash waits 1.5 s)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      intent = shadowOf(app).getNextStartedActivity();
    }
    drive.close();
  }

  private static void print(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    System.out.println("== " + activity.getClass().getSimpleName() + " " + texts);
  }

  private static void collect(View view, List<String> texts) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
