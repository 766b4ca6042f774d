package m4;

/**
 * A lazy value: b() makes it on the first call and answers that same object afterwards.
 */
public interface t_2<T> {
    T b();
}
