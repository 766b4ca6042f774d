package g4;

import android.content.Context;

/**
 * The module t_2 builds its providers from: it holds the Context.
 */
public final class g_2 {
    private final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }
}
