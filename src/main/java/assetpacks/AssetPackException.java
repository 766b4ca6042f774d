package assetpacks;

/**
 * Thrown when a session or its pack can't be found.
 */
public class AssetPackException extends RuntimeException {
    public AssetPackException(String message) {
        super(message);
    }
}
