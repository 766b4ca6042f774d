package assetpacks;

/**
 * A download session: its id, the app version code it was made for, and its pack's state.
 */
public final class Session {
    public final int id;
    public final int appVersionCode;
    public final PackState state;

    public Session(int sessionId, int appVersionCode, PackState state) {
        this.id = sessionId;
        this.appVersionCode = appVersionCode;
        this.state = state;
    }
}
