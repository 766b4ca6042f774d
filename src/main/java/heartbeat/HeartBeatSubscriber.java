package heartbeat;

/**
 * A component that takes part in heartbeats; the registrar hands the set of them on.
 */
public interface HeartBeatSubscriber {
}
