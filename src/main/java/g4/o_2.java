package g4;

import android.content.Context;

/**
 * The service the module's manager uses, for the Context's package.
 */
public final class o_2 {
    public final Context a;
    public final String b;

    public o_2(Context context, String packageName) {
        this.a = context;
        this.b = packageName;
    }
}
