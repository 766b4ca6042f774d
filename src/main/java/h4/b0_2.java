package h4;

/**
 * Thrown when a session or its pack can't be found.
 */
public class b0_2 extends RuntimeException {
    public b0_2(String message) {
        super(message);
    }
}
