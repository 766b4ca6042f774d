package n5;

import android.content.Context;

import heartbeat.HeartBeatStore;
import i6.b_2;

/**
 * Builds the heartbeat store of a Context.
 */
public final class e_2 implements b_2<HeartBeatStore> {
    private final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    @Override
    public HeartBeatStore get() {
        return new HeartBeatStore(context);
    }
}
