package g4;

import android.content.Context;

import java.util.Objects;

import m4.w_2;

/**
 * A factory whose constructor decides what b() builds from the source provider: the package name
 * of its Context (char[]), the application Context of its Context (byte[]), or its b_2 itself
 * (source alone). The arrays and the int are never read; they only select the constructor.
 */
public final class h_2 implements w_2<Object> {
    private final w_2 source;
    private final int mode;

    public h_2(w_2 contextSource, char[] overload, int unused) {
        this.source = contextSource;
        this.mode = 0;
    }

    public h_2(w_2 contextSource, byte[] overload, int unused) {
        this.source = contextSource;
        this.mode = 1;
    }

    public h_2(w_2 managerSource, int unused) {
        this.source = managerSource;
        this.mode = 2;
    }

    @Override
    public Object b() {
        if (mode == 0) {
            return ((Context) source.b()).getPackageName();
        }
        if (mode == 1) {
            return ((Context) source.b()).getApplicationContext();
        }
        return Objects.requireNonNull((b_2) source.b(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
