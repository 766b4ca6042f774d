/*
 * Checks the first launch of a new install. The launcher intent opens the splash. After 1.5 s of
 * main-looper time, the splash has started the notes list and is finishing. The list then shows no
 * notes.
 */
package com.pelnebex.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void newInstallStartedFromTheLauncherReachesTheNotesList() {
    NotesApp app = (NotesApp) RuntimeEnvironment.getApplication();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

    // idleFor moves Robolectric's paused main-looper clock forward, so delayed messages posted by
    // the splash run without a real wait.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(NotesListActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    // The list is built from the very intent the splash sent, so it sees any extras the splash put
    // on it.
    NotesListActivity list = Robolectric.buildActivity(NotesListActivity.class, next).setup().get();
    assertTrue(list.getNotesRecyclerAdapter().notes.isEmpty());
  }
}
