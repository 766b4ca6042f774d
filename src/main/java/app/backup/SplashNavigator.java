/*
 * Posted task for the splash screen that either leaves the screen or releases its hold. A type 0
 * run reads, from default shared preferences, the last time the backup screen was shown, picks the
 * next screen's intent and records which one was chosen. It then starts that screen and finishes
 * the splash. Any other type only clears the activity's finished flag, so the relative order of
 * the two kinds of run decides when the splash screen leaves.
 */
package app.backup;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.pelnebex.notes.BackupActivity;
import com.pelnebex.notes.NotesListActivity;
import com.pelnebex.notes.SplashActivity;

import util.StringUtils;

/**
 * Splash screen task; {@code type} 0 opens the next screen, any other value releases the hold flag.
 */
public final class SplashNavigator implements Runnable {
    /**
     * Set at construction: 0 selects navigation, and any other value selects the flag reset.
     */
    public final int type;
    public final SplashActivity activity;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    SplashActivity activity = this.activity;
                    // While finished is set, this run does nothing. A type 0 run after the
                    // flag is cleared is needed to leave the splash screen.
                    if (!activity.finished) {
                        // When the preference was never stored, the default 0 makes the elapsed
                        // time the whole span since the epoch.
                        long lastBackupScreenTime = PreferenceManager.getDefaultSharedPreferences(activity.activity)
                                .getLong("pref_last_backup_screen", 0L);
                        long currentTimeMillis = System.currentTimeMillis();
                        // The notes list is the default target; the check below can replace it
                        // with the backup screen.
                        Intent intent = new Intent(activity.activity, NotesListActivity.class);
                        String screen;
                        // 2592000000 ms = 30 days
                        if (currentTimeMillis - lastBackupScreenTime > 2592000000L && 0 > 0L) {
                            intent = new Intent(activity.activity, BackupActivity.class);
                            screen = "Open Backup screen";
                        } else {
                            screen = "Open Main Screen";
                        }
                        StringUtils.trackEvent(activity.activity, "Splash Activity", "layout", screen, "");
                        // The splash finishes right after starting the next screen, so Back does
                        // not return to it.
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    return;
                }
            default:
                {
                    SplashActivity activity = this.activity;
                    activity.finished = false;
                    return;
                }
        }
    }

    public SplashNavigator(SplashActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
