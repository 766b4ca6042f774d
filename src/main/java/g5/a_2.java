/*
 * The static initializer sets constant a to 0 and constructs an OutputStream whose writes keep
 * nothing, throwing NullPointerException only for a null array.
 */
package g5;

import java.io.OutputStream;
import java.util.Objects;

public final class a_2 {

    public static final int a;

    static {
        a = 0;
        new OutputStream() {
            @Override
            public void write(byte[] b) {
                Objects.requireNonNull(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                Objects.requireNonNull(b);
            }

            @Override
            public String toString() {
                return "ByteStreams.nullOutputStream()";
            }

            @Override
            public void write(int b) {}
        };
    }
}
