package n5;

/**
 * A container of components that a factory builds its component from (see t_2).
 */
public interface d_2 {
}
