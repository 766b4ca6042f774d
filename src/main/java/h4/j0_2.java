package h4;

import java.util.List;

/**
 * The state of an asset pack in a session: name, version, status (see w0_2), total bytes to
 * download and slices.
 */
public final class j0_2 {
    public final String a;
    public final long b;
    public int c;
    public final long d;
    public final List<l0_2> e;

    public j0_2(String packName, long packVersion, int status, long totalBytes, List<l0_2> slices) {
        this.a = packName;
        this.b = packVersion;
        this.c = status;
        this.d = totalBytes;
        this.e = slices;
    }
}
