package n5;

import android.content.Context;

import com.google.firebase.inject.Provider;

import heartbeat.HeartBeatStore;

/**
 * Builds the heartbeat store of a Context.
 */
public final class e_2 implements Provider<HeartBeatStore> {
    private final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    @Override
    public HeartBeatStore get() {
        return new HeartBeatStore(context);
    }
}
