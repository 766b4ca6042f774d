package g4;

import android.content.Context;

import m4.v_2;
import m4.w_2;

import v2.y3_2;

/**
 * Each factory is wrapped in v_2 unless it already is one, so nothing is wrapped twice. Fields
 * must be set in order a, b, c, because each later factory reads the earlier fields.
 */
public final class t_2 {
    public w_2<Context> a;
    public w_2<o_2> b;
    public w_2<b_2> c;

    public t_2(g_2 module) {
        // a is assigned inside this expression so the first h_2 and every later factory share the
        // same provider.
        i_2 contextProvider = (i_2) (this.a = new i_2(module));
        w_2 moduleFactory = new h_2((w_2) contextProvider, (char[]) null, 0);
        Object uninitialized = v_2.p;
        w_2 cachedModuleFactory = !(moduleFactory instanceof v_2) ? new v_2<>(moduleFactory) : moduleFactory;
        w_2<Context> context = this.a;
        w_2 serviceFactory = new y3_2(context, cachedModuleFactory);
        this.b = !(serviceFactory instanceof v_2) ? new v_2<>(serviceFactory) : serviceFactory;
        w_2<Context> context1 = this.a;
        w_2 contextFactory = new h_2(context1, (byte[]) null, 0);
        w_2 cachedContextFactory = !(contextFactory instanceof v_2) ? new v_2<>(contextFactory) : contextFactory;
        w_2<o_2> service = this.b;
        w_2<Context> context2 = this.a;
        w_2 managerFactory = new f_2(service, cachedContextFactory, context2, 0);
        w_2 cachedManagerFactory = !(managerFactory instanceof v_2) ? new v_2<>(managerFactory) : managerFactory;
        w_2 wrappedFactory = new h_2(cachedManagerFactory, 0);
        c = !(wrappedFactory instanceof v_2) ? new v_2<>(wrappedFactory) : wrappedFactory;
    }
}
