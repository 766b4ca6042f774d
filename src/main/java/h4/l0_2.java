package h4;

import java.util.List;

/**
 * A slice of an asset pack: its id, the sha-256 hash and size of its uncompressed data, its
 * chunks, and its compression or patch format.
 */
public final class l0_2 {
    public final String a;
    public final String b;
    public final long c;
    public final List<i0_2> d;
    public final int e;
    public final int f;

    public l0_2(String sliceId, String hash, long uncompressedSize, List<i0_2> chunks,
            int compressionFormat, int patchFormat) {
        this.a = sliceId;
        this.b = hash;
        this.c = uncompressedSize;
        this.d = chunks;
        this.e = compressionFormat;
        this.f = patchFormat;
    }
}
