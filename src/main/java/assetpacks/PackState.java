package assetpacks;

import java.util.List;

/**
 * The state of an asset pack in a session: name, version, status (see StatusRules), total bytes to
 * download and slices.
 */
public final class PackState {
    public final String name;
    public final long version;
    public int status;
    public final long totalBytes;
    public final List<Slice> slices;

    public PackState(String packName, long packVersion, int status, long totalBytes, List<Slice> slices) {
        this.name = packName;
        this.version = packVersion;
        this.status = status;
        this.totalBytes = totalBytes;
        this.slices = slices;
    }
}
