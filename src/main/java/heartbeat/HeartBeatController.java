/*
 * Works out a heartbeat code for a caller-supplied tag by asking a shared HeartBeatStore whether
 * that tag and the "fire-global" tag are each due at the current time. The store sits behind a
 * Lazy provider set up in the constructor and is fetched through it on every query.
 */
package heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

public class HeartBeatController implements HeartBeatInfo {
    public static final int INITIAL_STATE;
    public Provider<HeartBeatStore> heartBeatProvider;

    public HeartBeatController(final Context context, final Set<HeartBeatSubscriber> subscribers) {
        Lazy provider = new Lazy<>(new HeartBeatStoreProvider(context));
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                HeartBeatThreadFactory.INSTANCE);
        this.heartBeatProvider = provider;
    }

    @Override
    public int getHeartBeatCode(final String str) {
        // One timestamp is taken and passed to both store checks, so the tag decision and the
        // global decision are judged at the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        boolean shouldSendHeartBeat = this.heartBeatProvider.get().shouldSendHeartBeat(str,
                currentTimeMillis);
        HeartBeatStore heartBeatStore = this.heartBeatProvider.get();
        boolean shouldSendGlobalHeartBeat;
        // Only the global check is made while holding the store's own monitor.
        synchronized (heartBeatStore) {
            shouldSendGlobalHeartBeat = heartBeatStore.shouldSendHeartBeat("fire-global", currentTimeMillis);
        }
        // 4: both, 3: global only, 2: given tag only, 1: none
        if (shouldSendHeartBeat && shouldSendGlobalHeartBeat) {
            return 4;
        }
        if (shouldSendGlobalHeartBeat) {
            return 3;
        }
        // Example: the tag check true and the global check false skip the first two branches and
        // return 2.
        if (shouldSendHeartBeat) {
            return 2;
        }
        return 1;
    }

    static {
        INITIAL_STATE = 0;
    }

}
