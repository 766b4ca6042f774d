package h4;

/**
 * A download session: its id, the app version code it was made for, and its pack's state.
 */
public final class k0_2 {
    public final int a;
    public final int b;
    public final j0_2 c;

    public k0_2(int sessionId, int appVersionCode, j0_2 state) {
        this.a = sessionId;
        this.b = appVersionCode;
        this.c = state;
    }
}
