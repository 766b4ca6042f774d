package h4;

import java.util.List;

/**
 * The asset pack service as the session manager talks to it.
 */
public interface q1_2 {
    /** Tells the service that the pack of the session has completed. */
    void a(int sessionId, String packName);

    /** Tells the service that the session has failed. */
    void e(int sessionId);

    /** Asks the service to cancel the downloads of the packs. */
    void f(List<String> packNames);
}
