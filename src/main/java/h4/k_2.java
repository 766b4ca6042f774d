package h4;

import android.content.Context;

/**
 * An object built from the Context and an f0_2 (TaskDispatcher kind 3, mode 2).
 */
public final class k_2 {
    public final Context a;
    public final f0_2 b;

    public k_2(Context context, f0_2 dependency) {
        this.a = context;
        this.b = dependency;
    }
}
