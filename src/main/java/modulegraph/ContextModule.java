package modulegraph;

import android.content.Context;

/**
 * The module g4.t_2 builds its providers from: it holds the Context.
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
