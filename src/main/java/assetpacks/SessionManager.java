package assetpacks;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Keeps the asset pack download sessions by id; TaskDispatcher's session tasks run on it.
 */
public final class SessionManager {
    public static final Logger logger = new Logger("AssetPackSessions");

    public final Map<Integer, Session> sessions = new HashMap<>();
    public final Provider<AssetPackService> service;
    public final Listener listener;
    public final Provider<Executor> executor;

    public SessionManager(Provider<AssetPackService> service, Listener listener, Provider<Executor> executor) {
        this.service = service;
        this.listener = listener;
        this.executor = executor;
    }

    /** Forgets a session that has ended. */
    public void removeSession(int sessionId) {
        sessions.remove(Integer.valueOf(sessionId));
    }

    /** Runs the task under the manager's lock and answers its result. */
    public synchronized Object runLocked(SessionTask task) {
        return task.get();
    }

    /** The session with the id; AssetPackException when there is none. */
    public Session getSession(int sessionId) {
        Session session = sessions.get(Integer.valueOf(sessionId));
        if (session == null) {
            throw new AssetPackException(String.format(Locale.US, "Session %d not found.", sessionId));
        }
        return session;
    }

    /** The name of the pack a session bundle is about. */
    public static String getPackName(Bundle bundle) {
        ArrayList<String> packNames = bundle.getStringArrayList("pack_names");
        if (packNames == null || packNames.isEmpty()) {
            throw new AssetPackException("Session without pack received.");
        }
        return packNames.get(0);
    }

    /** Told the name of a pack whose state has changed. */
    public interface Listener {
        void onStateChanged(String packName);
    }

    /** Writes formatted messages to the log at the given level. */
    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void log(int level, String format, Object[] args) {
            Log.println(level, tag, String.format(Locale.US, format, args));
        }
    }
}
