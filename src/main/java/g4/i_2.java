package g4;

import android.content.Context;

import m4.w_2;

/**
 * Provides the module's Context.
 */
public final class i_2 implements w_2<Context> {
    private final g_2 module;

    public i_2(g_2 module) {
        this.module = module;
    }

    @Override
    public Context b() {
        return module.a();
    }
}
