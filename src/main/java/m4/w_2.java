package m4;

/**
 * A provider: b() answers the object it supplies.
 */
public interface w_2<T> {
    T b();
}
