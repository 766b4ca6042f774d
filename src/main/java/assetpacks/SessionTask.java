package assetpacks;

/**
 * A piece of work on the session manager's state; SessionManager.runLocked(task) runs it under the
 * manager's lock.
 */
public interface SessionTask {
    Object get();
}
