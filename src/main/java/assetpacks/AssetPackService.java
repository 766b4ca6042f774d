package assetpacks;

import java.util.List;

/**
 * The asset pack service as the session manager talks to it.
 */
public interface AssetPackService {
    /** Tells the service that the pack of the session has completed. */
    void notifyCompleted(int sessionId, String packName);

    /** Tells the service that the session has failed. */
    void notifyFailed(int sessionId);

    /** Asks the service to cancel the downloads of the packs. */
    void cancelDownloads(List<String> packNames);
}
