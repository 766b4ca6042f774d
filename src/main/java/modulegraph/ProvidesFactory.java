package modulegraph;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

/**
 * A factory whose constructor decides what get() builds from the source provider: the package name
 * of its Context (char[]), the application Context of its Context (byte[]), or its ModuleManager itself
 * (source alone). The arrays and the int are never read; they only select the constructor.
 */
public final class ProvidesFactory implements Provider<Object> {
    private final Provider source;
    private final int mode;

    public ProvidesFactory(Provider contextSource, char[] overload, int unused) {
        this.source = contextSource;
        this.mode = 0;
    }

    public ProvidesFactory(Provider contextSource, byte[] overload, int unused) {
        this.source = contextSource;
        this.mode = 1;
    }

    public ProvidesFactory(Provider managerSource, int unused) {
        this.source = managerSource;
        this.mode = 2;
    }

    @Override
    public Object get() {
        if (mode == 0) {
            return ((Context) source.get()).getPackageName();
        }
        if (mode == 1) {
            return ((Context) source.get()).getApplicationContext();
        }
        return Objects.requireNonNull((ModuleManager) source.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
