package h4;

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
public final class n0_2 {
    public static final Logger g = new Logger("AssetPackSessions");

    public final Map<Integer, k0_2> e = new HashMap<>();
    public final Provider<q1_2> b;
    public final Listener c;
    public final Provider<Executor> d;

    public n0_2(Provider<q1_2> service, Listener listener, Provider<Executor> executor) {
        this.b = service;
        this.c = listener;
        this.d = executor;
    }

    /** Forgets a session that has ended. */
    public void a(int sessionId) {
        e.remove(Integer.valueOf(sessionId));
    }

    /** Runs the task under the manager's lock and answers its result. */
    public synchronized Object b(m0_2 task) {
        return task.get();
    }

    /** The session with the id; h4.b0_2 when there is none. */
    public k0_2 c(int sessionId) {
        k0_2 session = e.get(Integer.valueOf(sessionId));
        if (session == null) {
            throw new b0_2(String.format(Locale.US, "Session %d not found.", sessionId));
        }
        return session;
    }

    /** The name of the pack a session bundle is about. */
    public static String d(Bundle bundle) {
        ArrayList<String> packNames = bundle.getStringArrayList("pack_names");
        if (packNames == null || packNames.isEmpty()) {
            throw new b0_2("Session without pack received.");
        }
        return packNames.get(0);
    }

    /** Told the name of a pack whose state has changed. */
    public interface Listener {
        void a(String packName);
    }

    /** Writes formatted messages to the log at the given level. */
    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void b(int level, String format, Object[] args) {
            Log.println(level, tag, String.format(Locale.US, format, args));
        }
    }
}
