package modulegraph;

import android.content.Context;

/**
 * The module ModuleGraph builds its providers from: it holds the Context.
 */
public final class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }
}
