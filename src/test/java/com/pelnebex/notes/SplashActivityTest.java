/*
 * Tests the splash screen's timing. It shows the app version and opens the notes list after 1500
 * ms, even after a single tap. A double tap opens the backup screen at once, lowers the stored
 * backup count and drops the delayed open.
 */
package com.pelnebex.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  private static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  // Only created: the later lifecycle steps move the clock on past the post.
  private static SplashActivity start() {
    return Robolectric.buildActivity(SplashActivity.class).create().get();
  }

  private static String next(SplashActivity splash) {
    return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void showsVersionThenOpensListAfterOneAndAHalfSecondsEvenAfterOneTap() {
    SplashActivity splash = start();
    assertEquals("v2.8.2", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());
    // A single tap leaves the timer running: nothing has opened at 1499 ms, and the list opens at
    // 1500.
    splash.findViewById(R.id.rlRoot).performClick();
    idleFor(1499);
    assertNull(shadowOf(splash).getNextStartedActivity());
    idleFor(1);
    assertEquals(NotesListActivity.class.getName(), next(splash));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void doubleTapOpensBackupInsteadAndStoresOneForTwo() {
    SplashActivity splash = start();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
    // Stored as 2 so the double tap can be seen to bring it down to 1.
    prefs.edit().putInt("pref_key_backup", 2).commit();
    View root = splash.findViewById(R.id.rlRoot);
    root.performClick();
    idleFor(150);
    // A second tap 150 ms after the first counts as a double tap.
    root.performClick();
    assertEquals(BackupActivity.class.getName(), next(splash));
    assertTrue(splash.isFinishing());
    assertEquals(1, prefs.getInt("pref_key_backup", 0));
    // Well past 1500 ms no second screen opens, so the delayed open was dropped.
    idleFor(2000);
    assertNull(shadowOf(splash).getNextStartedActivity());
  }
}
