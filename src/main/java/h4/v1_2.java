package h4;

import android.content.Context;

/**
 * Provides the Context the asset pack objects are built with.
 */
public final class v1_2 implements m4.w_2<Context> {
    private final Context context;

    public v1_2(Context context) {
        this.context = context;
    }

    @Override
    public Context b() {
        return context;
    }
}
