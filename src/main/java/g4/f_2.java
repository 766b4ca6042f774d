package g4;

import android.content.Context;

import m4.w_2;

/**
 * Builds a b_2 from the service, application Context and Context providers. The int is never
 * read.
 */
public final class f_2 implements w_2<b_2> {
    private final w_2<o_2> service;
    private final w_2<Context> applicationContext;
    private final w_2<Context> context;

    public f_2(w_2<o_2> service, w_2<Context> applicationContext, w_2<Context> context, int unused) {
        this.service = service;
        this.applicationContext = applicationContext;
        this.context = context;
    }

    @Override
    public b_2 b() {
        return new b_2(service.b(), applicationContext.b(), context.b());
    }
}
