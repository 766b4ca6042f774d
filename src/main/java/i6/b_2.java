package i6;

/**
 * A provider: get() answers the object it supplies.
 */
public interface b_2<T> {
    T get();
}
