/*
 * Returns a new HeartBeatStore for the held Context on each get(); every such store reads and
 * writes the same "heartbeat" preferences, so separate instances share their records.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.inject.Provider;

/**
 * Builds the heartbeat store of a Context.
 */
public final class HeartBeatStoreProvider implements Provider<HeartBeatStore> {
    private final Context context;

    public HeartBeatStoreProvider(Context context) {
        this.context = context;
    }

    @Override
    public HeartBeatStore get() {
        return new HeartBeatStore(context);
    }
}
