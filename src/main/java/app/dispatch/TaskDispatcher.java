package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import h4.q1_2;
import h4.v1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Multi-purpose task: kind 1 and 2 work on asset pack session bundles, kind 3 builds
 * objects from two providers, kind 4 trims stack traces with fallback strategies.
 */
public class TaskDispatcher implements h4.m0_2, javax.inject.Provider, stacktrace.TrimmingStrategy {
    public Object primary;
    public final Object secondary;
    public int mode;
    public final int kind;

    /**
     * The constructor's arguments decide how get() reads the two fields: kind selects the task and
     * mode selects the branch within it.
     */
    public TaskDispatcher(h4.n0_2 manager, Bundle bundle) {
        this.kind = 1;
        this.mode = 0;
        this.primary = manager;
        this.secondary = bundle;
    }

    public TaskDispatcher(h4.n0_2 manager, List<String> packNames) {
        this.kind = 2;
        this.mode = 1;
        this.primary = manager;
        this.secondary = packNames;
    }

    /**
     * The byte array is never read; it only selects this constructor, which sets mode 1 so that
     * get() updates the session from the bundle.
     */
    public TaskDispatcher(h4.n0_2 manager, Bundle bundle, byte[] overload) {
        this.kind = 1;
        this.mode = 1;
        this.primary = manager;
        this.secondary = bundle;
    }

    /**
     * For kind 4, mode holds the size limit that trim() compares trace lengths against.
     */
    public TaskDispatcher(int maxSize, stacktrace.TrimmingStrategy[] strategies) {
        this.kind = 4;
        this.mode = maxSize;
        this.primary = strategies;
        this.secondary = new MiddleOutTrimmer(maxSize, 2);
    }

    public TaskDispatcher(javax.inject.Provider primarySource, javax.inject.Provider secondarySource) {
        this.kind = 3;
        this.mode = 0;
        this.primary = primarySource;
        this.secondary = secondarySource;
    }

    /**
     * The first argument is stored as secondary. In mode 1 that first argument supplies the
     * Context.
     */
    public TaskDispatcher(javax.inject.Provider secondarySource, javax.inject.Provider primarySource, byte[] overload) {
        this.kind = 3;
        this.mode = 1;
        this.secondary = secondarySource;
        this.primary = primarySource;
    }

    public TaskDispatcher(javax.inject.Provider primarySource, javax.inject.Provider secondarySource, char[] overload) {
        this.kind = 3;
        this.mode = 2;
        this.primary = primarySource;
        this.secondary = secondarySource;
    }

    public TaskDispatcher(javax.inject.Provider primarySource, javax.inject.Provider secondarySource, short[] overload) {
        this.kind = 3;
        this.mode = 3;
        this.primary = primarySource;
        this.secondary = secondarySource;
    }

    /**
     * The first argument is stored as secondary. In mode 4 it supplies the value handed to
     * h4.g1_2.
     */
    public TaskDispatcher(javax.inject.Provider secondarySource, javax.inject.Provider primarySource, int[] overload) {
        this.kind = 3;
        this.mode = 4;
        this.secondary = secondarySource;
        this.primary = primarySource;
    }

    @Override
    public Object get() {
        Context context;
        switch (this.kind) {
            case 1: {
                // With mode 1 this returns true whenever session_id is non-zero, whether an
                // existing session was updated or a new one was recorded. With id 0 it returns
                // false.
                if (this.mode != 0) {
                    h4.n0_2 manager = (h4.n0_2) this.primary;
                    Bundle bundle = (Bundle) this.secondary;
                    Objects.requireNonNull(manager);
                    int sessionId = bundle.getInt("session_id");
                    boolean b;
                    if (sessionId != 0) {
                        if (manager.e.containsKey(Integer.valueOf(sessionId))) {
                            h4.k0_2 session = manager.c(sessionId);
                            int status = bundle.getInt(e3.b_2.i("status", session.c.a));
                            if (h4.w0_2.l(session.c.c, status)) {
                                h4.n0_2.g.b(3, "Found stale update for session %s with status %d.", new Object[]{Integer.valueOf(sessionId), Integer.valueOf(session.c.c)});
                                h4.j0_2 state = session.c;
                                String packName = state.a;
                                int previousStatus = state.c;
                                // Only statuses 4, 5 and 6 trigger a call on manager.b. Any other
                                // stored status is logged and the session is left unchanged.
                                if (previousStatus == 4) {
                                    manager.b.get().a(sessionId, packName);
                                } else if (previousStatus == 5) {
                                    manager.b.get().e(sessionId);
                                } else if (previousStatus == 6) {
                                    manager.b.get().f(Arrays.asList(new String[]{packName}));
                                }
                            } else {
                                // The new status is stored before checking it, so listeners
                                // reached through manager.c see it.
                                session.c.c = status;
                                if (h4.w0_2.h(status)) {
                                    manager.a(sessionId);
                                    manager.c.a(session.c.a);
                                } else {
                                    for (h4.l0_2 slice : session.c.e) {
                                        ArrayList intents = bundle.getParcelableArrayList(e3.b_2.j("chunk_intents", session.c.a, slice.a));
                                        if (intents != null) {
                                            for (int index = 0; index < intents.size(); index++) {
                                                // A chunk is marked only when its intent is non-null
                                                // and has data. Chunks whose intent is null or empty
                                                // keep their current flag.
                                                if (!(intents.get(index) == null || ((Intent) intents.get(index)).getData() == null)) {
                                                    ((h4.i0_2) slice.d.get(index)).a = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            String packName = h4.n0_2.d(bundle);
                            long packVersion = bundle.getLong(e3.b_2.i("pack_version", packName));
                            int status = bundle.getInt(e3.b_2.i("status", packName));
                            long totalBytes = bundle.getLong(e3.b_2.i("total_bytes_to_download", packName));
                            List sliceIdList = bundle.getStringArrayList(e3.b_2.i("slice_ids", packName));
                            ArrayList slices = new ArrayList();
                            // A missing slice_ids entry is treated as empty, so the session is
                            // recorded with no slices instead of failing.
                            Iterable sliceIds = sliceIdList == null ? Collections.emptyList() : sliceIdList;
                            Iterator sliceIterator = sliceIds.iterator();
                            while (sliceIterator.hasNext()) {
                                String sliceId = (String) sliceIterator.next();
                                List chunkIntents = bundle.getParcelableArrayList(e3.b_2.j("chunk_intents", packName, sliceId));
                                ArrayList chunks = new ArrayList();
                                if (chunkIntents == null) {
                                    chunkIntents = Collections.emptyList();
                                }
                                Iterator intentIterator = chunkIntents.iterator();
                                while (intentIterator.hasNext()) {
                                    // Here the chunk flag depends only on the intent being
                                    // non-null. Unlike the update path above, data is not checked.
                                    chunks.add(new h4.i0_2(((Intent) intentIterator.next()) != null));
                                }
                                String hash = bundle.getString(e3.b_2.j("uncompressed_hash_sha256", packName, sliceId));
                                long uncompressedSize = bundle.getLong(e3.b_2.j("uncompressed_size", packName, sliceId));
                                int patchFormat = bundle.getInt(e3.b_2.j("patch_format", packName, sliceId), 0);
                                h4.l0_2 slice;
                                // A non-zero patch format takes precedence: compression is passed
                                // as 0. Otherwise compression_format is read and patch format is
                                // 0.
                                if (patchFormat != 0) {
                                    slice = new h4.l0_2(sliceId, hash, uncompressedSize, chunks, 0, patchFormat);
                                } else {
                                    slice = new h4.l0_2(sliceId, hash, uncompressedSize, chunks, bundle.getInt(e3.b_2.j("compression_format", packName, sliceId), 0), 0);
                                }
                                slices.add(slice);
                            }
                            h4.k0_2 session = new h4.k0_2(sessionId, bundle.getInt("app_version_code"), new h4.j0_2(packName, packVersion, status, totalBytes, slices));
                            manager.e.put(Integer.valueOf(sessionId), session);
                        }
                        b = true;
                    } else {
                        b = false;
                    }
                    return Boolean.valueOf(b);
                }
                h4.n0_2 manager = (h4.n0_2) this.primary;
                Bundle bundle = (Bundle) this.secondary;
                Objects.requireNonNull(manager);
                int sessionId = bundle.getInt("session_id");
                // Returns true when no session is tracked for the id, including id 0. A session
                // already at status 6 always yields false.
                if (sessionId != 0 && manager.e.containsKey(Integer.valueOf(sessionId))) {
                    h4.k0_2 session = (h4.k0_2) manager.e.get(Integer.valueOf(sessionId));
                    if (session.c.c == 6) {
                        return Boolean.FALSE;
                    }
                    return Boolean.valueOf(!h4.w0_2.l(session.c.c, bundle.getInt(e3.b_2.i("status", h4.n0_2.d(bundle)))));
                }
                return Boolean.valueOf(true);
            }
            case 2: {
                HashMap hashMap;
                if (this.mode != 0) {
                    h4.n0_2 manager = (h4.n0_2) this.primary;
                    List packNames = (List) this.secondary;
                    Objects.requireNonNull(manager);
                    hashMap = new HashMap();
                    for (h4.k0_2 session : manager.e.values()) {
                        String packName = session.c.a;
                        if (packNames.contains(packName)) {
                            h4.k0_2 latest = (h4.k0_2) hashMap.get(packName);
                            // A missing entry counts as -1, so the first session found wins. After
                            // that only a strictly greater id replaces it, and on a tie the first
                            // one seen stays.
                            if ((latest == null ? -1 : latest.a) < session.a) {
                                hashMap.put(packName, session);
                            }
                        }
                    }
                } else {
                    h4.n0_2 manager = (h4.n0_2) this.primary;
                    List packNames = (List) this.secondary;
                    // The nested dispatcher is built with the List constructor, so it runs the
                    // mode-1 branch above and maps each pack to its latest session.
                    Map sessions = (Map) manager.b(new TaskDispatcher(manager, packNames));
                    hashMap = new HashMap();
                    for (String packName : (List<String>) packNames) {
                        h4.k0_2 session = (h4.k0_2) sessions.get(packName);
                        int status;
                        if (session == null) {
                            // Packs with no tracked session are reported with status 8.
                            status = 8;
                        } else {
                            if (h4.w0_2.g(session.c.c)) {
                                try {
                                    // Status 6 is set before the executor and listener run. If
                                    // h4.b0_2 is thrown, the session still keeps 6 and the map
                                    // reports 6.
                                    session.c.c = 6;
                                    manager.d.get().execute(new v1.p_2(manager, session));
                                    manager.c.a(packName);
                                } catch (h4.b0_2 e) {
                                    h4.n0_2.g.b(4, "Session %d with pack %s does not exist, no need to cancel.", new Object[]{Integer.valueOf(session.a), packName});
                                }
                            }
                            status = session.c.c;
                        }
                        hashMap.put(packName, Integer.valueOf(status));
                    }
                }
                return hashMap;
            }
            default: {
                int currentMode = this.mode;
                Object result;
                if (currentMode == 0) {
                    Object value = ((javax.inject.Provider) this.primary).get();
                    context = ((v1_2) this.secondary).get();
                    q1_2 instance = (q1_2) value;
                    e3.b_2.k(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
                    e3.b_2.k(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4);
                    e3.b_2.k(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                    // The component states are changed before this null check, so a null instance
                    // throws only after those changes were made.
                    Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
                    result = instance;
                } else if (currentMode == 1) {
                    // In modes 1 to 3 the first constructor argument supplies the Context. In mode
                    // 0 it is the second.
                    context = ((v1_2) this.secondary).get();
                    Object value = ((javax.inject.Provider) this.primary).get();
                    result = new h4.t_2(context, (h4.o_2) value);
                } else if (currentMode == 2) {
                    context = ((v1_2) this.primary).get();
                    Object value = ((javax.inject.Provider) this.secondary).get();
                    result = new h4.k_2(context, (h4.f0_2) value);
                } else if (currentMode == 3) {
                    context = ((v1_2) this.primary).get();
                    Object value = ((javax.inject.Provider) this.secondary).get();
                    result = new h4.o_2(context, (h4.e1_2) value);
                } else {
                    Object value = ((javax.inject.Provider) this.secondary).get();
                    dagger.Lazy lazy = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) this.primary);
                    result = new h4.g1_2((h4.o_2) value, lazy);
                }
                return result;
            }
        }
    }

    @Override // stacktrace.TrimmingStrategy
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        StackTraceElement[] trimmed = elements;
        // A trace already within the limit is returned as the same array and no strategy runs.
        if (trimmed.length <= this.mode) {
            return trimmed;
        }
        // Each strategy works on the original trace until one result is short enough.
        for (stacktrace.TrimmingStrategy strategy : (stacktrace.TrimmingStrategy[]) this.primary) {
            // Example with a limit of 1024 and a 3000-element trace: if the first strategy returns
            // 1500 and the second returns 900, the loop stops and 900 elements are returned.
            if (trimmed.length <= this.mode) {
                break;
            }
            trimmed = strategy.trim(elements);
        }
        // If no strategy got under the limit, the last strategy's result is trimmed by the MiddleOutTrimmer
        // built from the same maximum size.
        return trimmed.length > this.mode ? ((MiddleOutTrimmer) this.secondary).trim(trimmed) : trimmed;
    }
}
