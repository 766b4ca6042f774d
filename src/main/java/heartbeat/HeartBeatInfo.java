package heartbeat;

/**
 * Answers the heartbeat code for a tag (see HeartBeatController).
 */
public interface HeartBeatInfo {
    int getHeartBeatCode(String tag);
}
