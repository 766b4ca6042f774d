package n5;

/**
 * Builds a component from the components of a container.
 */
public interface f_2 {
    Object a(d_2 componentContainer);
}
