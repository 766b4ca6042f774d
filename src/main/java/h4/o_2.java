package h4;

import android.content.Context;

/**
 * An object built from the Context and an e1_2 (TaskDispatcher kind 3, mode 3).
 */
public final class o_2 {
    public final Context a;
    public final e1_2 b;

    public o_2(Context context, e1_2 dependency) {
        this.a = context;
        this.b = dependency;
    }
}
