package h4;

/**
 * A chunk of a slice: a is set once its data has arrived.
 */
public final class i0_2 {
    public boolean a;

    public i0_2(boolean a) {
        this.a = a;
    }
}
