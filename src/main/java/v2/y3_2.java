package v2;

import android.content.Context;

import g4.o_2;
import m4.w_2;

/**
 * Builds g4.o_2 from the Context and package name providers.
 */
public final class y3_2 implements w_2<o_2> {
    private final w_2<Context> context;
    private final w_2<String> packageName;

    public y3_2(w_2<Context> context, w_2<String> packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public o_2 b() {
        return new o_2(context.b(), packageName.b());
    }
}
