package assetpacks;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides the Context the asset pack objects are built with.
 */
public final class ContextProvider implements Provider<Context> {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context get() {
        return context;
    }
}
