package h4;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides the Context the asset pack objects are built with.
 */
public final class v1_2 implements Provider<Context> {
    private final Context context;

    public v1_2(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
