package g4;

import android.content.Context;

/**
 * The manager the module builds: its service, the application Context and the Context.
 */
public final class b_2 {
    public final o_2 a;
    public final Context b;
    public final Context c;

    public b_2(o_2 service, Context applicationContext, Context context) {
        this.a = service;
        this.b = applicationContext;
        this.c = context;
    }
}
