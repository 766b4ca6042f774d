package h4;

/**
 * A piece of work on the session manager's state; n0_2.b(task) runs it under the manager's lock.
 */
public interface m0_2 {
    Object get();
}
