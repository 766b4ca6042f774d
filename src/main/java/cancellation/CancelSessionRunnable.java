package cancellation;

import java.util.Collections;

/**
 * Cancels a session's pack with the service; assetpacks.AssetPackException when the session no longer exists.
 */
public final class CancelSessionRunnable implements Runnable {
    private final assetpacks.SessionManager manager;
    private final assetpacks.Session session;

    public CancelSessionRunnable(assetpacks.SessionManager manager, assetpacks.Session session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        String packName = manager.getSession(session.id).state.name;
        manager.service.get().cancelDownloads(Collections.singletonList(packName));
    }
}
