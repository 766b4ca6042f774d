/*
 * Drives the notes list's in-app update against Play Core's FakeAppUpdateManager. Each test builds
 * the list activity and puts an UpdateManager wrapping the fake in the static instance before the
 * activity's lifecycle runs. It then plays user and download steps on the fake. Finally it checks
 * three things: the confirmation dialog, the snackbar's restart action, and the install splash
 * that completing the update shows.
 */
package com.pelnebex.notes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.pelnebex.notes.update.UpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The list screen's in-app update, with Play's fake manager in place of the Play Store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

  private ActivityController<NotesListActivity> list;
  private FakeAppUpdateManager fake;

  @Before
  public void setUp() {
    list = Robolectric.buildActivity(NotesListActivity.class);
    fake = new FakeAppUpdateManager(list.get());
  }

  @After
  public void tearDown() {
    // instance is static, so clearing it keeps one test's manager and fake from reaching the next
    // test.
    UpdateManager.instance = null;
  }

  private void start() {
    // Set before setup() runs the lifecycle, so the activity's create and resume see this manager;
    // idle() then runs what they posted to the main looper.
    UpdateManager.instance = new UpdateManager(list.get(), fake);
    list.setup();
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Gives null while no snackbar with an action is on screen; the tests take null to mean no
   * restart was offered.
   */
  private View restartAction() {
    return list.get().findViewById(com.google.android.material.R.id.snackbar_action);
  }

  @Test
  public void noUpdateDoesNothing() {
    start();
    list.pause().resume();
    idle();
    assertFalse(fake.isConfirmationDialogVisible());
    assertNull(restartAction());
  }

  @Test
  public void availableUpdateStartsFlowAndDownloadedOneOffersRestartThatCompletesIt() {
    // The fake then reports an update with version code 2, so the start is expected to open its
    // confirmation dialog.
    fake.setUpdateAvailable(2);
    start();
    assertTrue(fake.isConfirmationDialogVisible());
    fake.userAcceptsUpdate();
    fake.downloadStarts();
    fake.downloadCompletes();
    idle();
    restartAction().performClick();
    assertTrue(fake.isInstallSplashScreenVisible());
  }

  @Test
  public void resumeOffersRestartForUpdateDownloadedMeanwhile() {
    fake.setUpdateAvailable(2);
    start();
    // With the listener removed, the download completes unseen, so only the check made on resume
    // can find the downloaded state and offer the restart.
    fake.unregisterListener(UpdateManager.instance.installStateListener);
    fake.userAcceptsUpdate();
    fake.downloadStarts();
    fake.downloadCompletes();
    idle();
    assertNull(restartAction());
    list.pause().resume();
    idle();
    restartAction().performClick();
    assertTrue(fake.isInstallSplashScreenVisible());
  }
}
