package g4;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a b_2 from the service, application Context and Context providers. The int is never
 * read.
 */
public final class f_2 implements Provider<b_2> {
    private final Provider<o_2> service;
    private final Provider<Context> applicationContext;
    private final Provider<Context> context;

    public f_2(Provider<o_2> service, Provider<Context> applicationContext, Provider<Context> context, int unused) {
        this.service = service;
        this.applicationContext = applicationContext;
        this.context = context;
    }

    @Override
    public b_2 get() {
        return new b_2(service.get(), applicationContext.get(), context.get());
    }
}
