package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Keeps, per tag, when a heartbeat was last sent, so that each tag sends at most one a day (UTC).
 */
public class HeartBeatStore {
    private final SharedPreferences preferences;

    public HeartBeatStore(Context context) {
        this.preferences = context.getSharedPreferences("heartbeat", Context.MODE_PRIVATE);
    }

    /** Whether the tag has sent no heartbeat on the day of the time; if so, records the time. */
    public boolean shouldSendHeartBeat(String tag, long millis) {
        long day = TimeUnit.MILLISECONDS.toDays(millis);
        if (preferences.contains(tag)
                && TimeUnit.MILLISECONDS.toDays(preferences.getLong(tag, 0L)) == day) {
            return false;
        }
        preferences.edit().putLong(tag, millis).apply();
        return true;
    }
}
