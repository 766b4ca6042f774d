package g4;

import android.content.Context;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import v2.y3_2;

/**
 * Each factory is wrapped in DoubleCheck unless it already is one, so nothing is wrapped twice. Fields
 * must be set in order a, b, c, because each later factory reads the earlier fields.
 */
public final class t_2 {
    public Provider<Context> a;
    public Provider<o_2> b;
    public Provider<b_2> c;

    public t_2(g_2 module) {
        // a is assigned inside this expression so the first h_2 and every later factory share the
        // same provider.
        i_2 contextProvider = (i_2) (this.a = new i_2(module));
        Provider moduleFactory = new h_2((Provider) contextProvider, (char[]) null, 0);
        Provider cachedModuleFactory = DoubleCheck.provider(moduleFactory);
        Provider<Context> context = this.a;
        Provider serviceFactory = new y3_2(context, cachedModuleFactory);
        this.b = DoubleCheck.provider(serviceFactory);
        Provider<Context> context1 = this.a;
        Provider contextFactory = new h_2(context1, (byte[]) null, 0);
        Provider cachedContextFactory = DoubleCheck.provider(contextFactory);
        Provider<o_2> service = this.b;
        Provider<Context> context2 = this.a;
        Provider managerFactory = new f_2(service, cachedContextFactory, context2, 0);
        Provider cachedManagerFactory = DoubleCheck.provider(managerFactory);
        Provider wrappedFactory = new h_2(cachedManagerFactory, 0);
        c = DoubleCheck.provider(wrappedFactory);
    }
}
