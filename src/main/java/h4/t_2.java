package h4;

import android.content.Context;

/**
 * An object built from the Context and an o_2 (TaskDispatcher kind 3, mode 1).
 */
public final class t_2 {
    public final Context a;
    public final o_2 b;

    public t_2(Context context, o_2 dependency) {
        this.a = context;
        this.b = dependency;
    }
}
