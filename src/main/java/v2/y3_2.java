package v2;

import android.content.Context;

import g4.o_2;
import javax.inject.Provider;

/**
 * Builds g4.o_2 from the Context and package name providers.
 */
public final class y3_2 implements Provider<o_2> {
    private final Provider<Context> context;
    private final Provider<String> packageName;

    public y3_2(Provider<Context> context, Provider<String> packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public o_2 get() {
        return new o_2(context.get(), packageName.get());
    }
}
