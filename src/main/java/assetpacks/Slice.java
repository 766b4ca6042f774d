package assetpacks;

import java.util.List;

/**
 * A slice of an asset pack: its id, the sha-256 hash and size of its uncompressed data, its
 * chunks, and its compression or patch format.
 */
public final class Slice {
    public final String id;
    public final String hash;
    public final long uncompressedSize;
    public final List<Chunk> chunks;
    public final int compressionFormat;
    public final int patchFormat;

    public Slice(String sliceId, String hash, long uncompressedSize, List<Chunk> chunks,
            int compressionFormat, int patchFormat) {
        this.id = sliceId;
        this.hash = hash;
        this.uncompressedSize = uncompressedSize;
        this.chunks = chunks;
        this.compressionFormat = compressionFormat;
        this.patchFormat = patchFormat;
    }
}
