package g4;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides the module's Context.
 */
public final class i_2 implements Provider<Context> {
    private final g_2 module;

    public i_2(g_2 module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.a();
    }
}
