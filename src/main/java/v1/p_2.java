package v1;

import java.util.Collections;

/**
 * Cancels a session's pack with the service; h4.b0_2 when the session no longer exists.
 */
public final class p_2 implements Runnable {
    private final h4.n0_2 manager;
    private final h4.k0_2 session;

    public p_2(h4.n0_2 manager, h4.k0_2 session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        String packName = manager.c(session.a).c.a;
        manager.b.get().f(Collections.singletonList(packName));
    }
}
