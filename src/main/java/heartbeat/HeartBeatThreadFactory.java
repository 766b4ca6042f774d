package heartbeat;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the thread of the heartbeat executor.
 */
public enum HeartBeatThreadFactory implements ThreadFactory {
    INSTANCE;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-executor");
    }
}
