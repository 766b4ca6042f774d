/*
 * Bundles three interfaces into one class, where the int kind fixed by the chosen constructor
 * selects the behavior, and mode plus two untyped Object fields carry each kind's inputs. For
 * kinds 1 and 2, get() reads or updates the session map of an assetpacks.SessionManager from a
 * Bundle or a list of pack names, returning a Boolean or a HashMap. Kind 2 mode 0 hands a mode 1
 * instance to manager.runLocked to find the newest sessions before cancelling them. Kind 3 get()
 * pulls values from two providers and builds one result object chosen by mode, and kind 4 is used
 * through trim(), where mode is the size limit.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import assetpacks.AssetPackService;
import assetpacks.ContextProvider;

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
public class TaskDispatcher implements assetpacks.SessionTask, javax.inject.Provider, stacktrace.TrimmingStrategy {
    /**
     * primary and secondary are untyped, and each branch of get() or trim() casts them to the
     * types its constructor stored, so a field holding another type fails with ClassCastException
     * only when that branch runs.
     */
    public Object primary;
    public final Object secondary;
    /**
     * mode is not final; for kinds 1 to 3 it picks a branch in get(), and for kind 4 it is the
     * maximum trace length.
     */
    public int mode;
    public final int kind;

    /**
     * The constructor's arguments decide how get() reads the two fields: kind selects the task and
     * mode selects the branch within it.
     */
    public TaskDispatcher(assetpacks.SessionManager manager, Bundle bundle) {
        // Mode 0 makes get() only test whether the bundle's update would be accepted, leaving the
        // manager unchanged.
        this.kind = 1;
        this.mode = 0;
        this.primary = manager;
        this.secondary = bundle;
    }

    /**
     * Mode 1 is the branch that only collects the newest session per pack; kind 2 mode 0 builds
     * this instance itself and runs it through manager.runLocked.
     */
    public TaskDispatcher(assetpacks.SessionManager manager, List<String> packNames) {
        this.kind = 2;
        this.mode = 1;
        this.primary = manager;
        this.secondary = packNames;
    }

    /**
     * The byte array is never read; it only selects this constructor, which sets mode 1 so that
     * get() updates the session from the bundle.
     */
    public TaskDispatcher(assetpacks.SessionManager manager, Bundle bundle, byte[] overload) {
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
        // trim() uses this trimmer last, and only when every strategy left the trace longer than
        // maxSize.
        this.secondary = new MiddleOutTrimmer(maxSize, 2);
    }

    public TaskDispatcher(javax.inject.Provider primarySource, javax.inject.Provider secondarySource) {
        this.kind = 3;
        this.mode = 0;
        this.primary = primarySource;
        this.secondary = secondarySource;
    }

    /**
     * The argument order differs from the two-provider constructor: the first provider is stored
     * as secondary, which mode 1 reads as the ContextProvider, while primary supplies the
     * dependency.
     */
    public TaskDispatcher(javax.inject.Provider secondarySource, javax.inject.Provider primarySource, byte[] overload) {
        this.kind = 3;
        this.mode = 1;
        this.secondary = secondarySource;
        this.primary = primarySource;
    }

    /**
     * Mode 2 reads primary as the ContextProvider and secondary as the provider of
     * assetpacks.ModeTwoDependency.
     */
    public TaskDispatcher(javax.inject.Provider primarySource, javax.inject.Provider secondarySource, char[] overload) {
        this.kind = 3;
        this.mode = 2;
        this.primary = primarySource;
        this.secondary = secondarySource;
    }

    /**
     * Mode 3 reads primary as the ContextProvider and secondary as the provider of
     * assetpacks.ModeThreeDependency.
     */
    public TaskDispatcher(javax.inject.Provider primarySource, javax.inject.Provider secondarySource, short[] overload) {
        this.kind = 3;
        this.mode = 3;
        this.primary = primarySource;
        this.secondary = secondarySource;
    }

    /**
     * The first argument is stored as secondary. In mode 4 it supplies the value handed to
     * assetpacks.ModeFourResult.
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
        // Kinds 1 and 2 have explicit cases; every other kind, including 3, reaches the default
        // branch.
        switch (this.kind) {
            case 1: {
                // Mode 1 applies the bundle to the manager and returns whether the bundle had a
                // nonzero session id; the mode 0 path below only checks whether the update would
                // be accepted.
                if (this.mode != 0) {
                    assetpacks.SessionManager manager = (assetpacks.SessionManager) this.primary;
                    Bundle bundle = (Bundle) this.secondary;
                    Objects.requireNonNull(manager);
                    // Bundle.getInt returns 0 for a missing key, so a bundle without session_id
                    // yields false without touching the manager.
                    int sessionId = bundle.getInt("session_id");
                    boolean b;
                    if (sessionId != 0) {
                        // A known session id is updated in place; an unknown one has a new Session
                        // built from the bundle's per-pack and per-slice keys.
                        if (manager.sessions.containsKey(Integer.valueOf(sessionId))) {
                            assetpacks.Session session = manager.getSession(sessionId);
                            // Status keys are scoped by pack name through AssetPackUtils.packKey,
                            // so the stored session's pack name decides which status entry is
                            // read.
                            int status = bundle.getInt(assetutil.AssetPackUtils.packKey("status", session.state.name));
                            // When the incoming status is stale against the stored one, the
                            // bundle's contents are ignored and the stored status, not the
                            // bundle's, chooses the service call.
                            if (assetpacks.StatusRules.isStale(session.state.status, status)) {
                                assetpacks.SessionManager.logger.log(Log.DEBUG, "Found stale update for session %s with status %d.", new Object[]{Integer.valueOf(sessionId), Integer.valueOf(session.state.status)});
                                assetpacks.PackState state = session.state;
                                String packName = state.name;
                                int previousStatus = state.status;
                                // Only statuses 4, 5 and 6 trigger a call on manager.service. Any other
                                // stored status is logged and the session is left unchanged.
                                if (previousStatus == 4) {
                                    manager.service.get().notifyCompleted(sessionId, packName);
                                } else if (previousStatus == 5) {
                                    manager.service.get().notifyFailed(sessionId);
                                } else if (previousStatus == 6) {
                                    manager.service.get().cancelDownloads(Arrays.asList(new String[]{packName}));
                                }
                            } else {
                                // The new status is stored before checking it, so listeners
                                // reached through manager.listener see it.
                                session.state.status = status;
                                // The session is removed from the manager before the listener is
                                // given the pack name.
                                if (assetpacks.StatusRules.endsSession(status)) {
                                    manager.removeSession(sessionId);
                                    manager.listener.onStateChanged(session.state.name);
                                } else {
                                    // For a session that goes on, each slice's chunk_intents list
                                    // is matched to its chunks by index, and a non-null Intent
                                    // with non-null data marks that chunk arrived; for example,
                                    // intents [i0, null, i2] mark chunks 0 and 2. slice.chunks
                                    // must have at least as many entries as the list, since
                                    // get(index) is called for every intent.
                                    for (assetpacks.Slice slice : session.state.slices) {
                                        ArrayList intents = bundle.getParcelableArrayList(assetutil.AssetPackUtils.sliceKey("chunk_intents", session.state.name, slice.id));
                                        if (intents != null) {
                                            for (int index = 0; index < intents.size(); index++) {
                                                if (!(intents.get(index) == null || ((Intent) intents.get(index)).getData() == null)) {
                                                    slice.chunks.get(index).arrived = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // getPackName reads the pack name from the bundle, and every key read
                            // afterwards is built from it.
                            String packName = assetpacks.SessionManager.getPackName(bundle);
                            long packVersion = bundle.getLong(assetutil.AssetPackUtils.packKey("pack_version", packName));
                            int status = bundle.getInt(assetutil.AssetPackUtils.packKey("status", packName));
                            long totalBytes = bundle.getLong(assetutil.AssetPackUtils.packKey("total_bytes_to_download", packName));
                            List sliceIdList = bundle.getStringArrayList(assetutil.AssetPackUtils.packKey("slice_ids", packName));
                            ArrayList slices = new ArrayList();
                            // Missing slice_ids or chunk_intents lists are treated as empty,
                            // giving a pack with no slices or a slice with no chunks.
                            Iterable sliceIds = sliceIdList == null ? Collections.emptyList() : sliceIdList;
                            Iterator sliceIterator = sliceIds.iterator();
                            while (sliceIterator.hasNext()) {
                                String sliceId = (String) sliceIterator.next();
                                List chunkIntents = bundle.getParcelableArrayList(assetutil.AssetPackUtils.sliceKey("chunk_intents", packName, sliceId));
                                ArrayList chunks = new ArrayList();
                                if (chunkIntents == null) {
                                    chunkIntents = Collections.emptyList();
                                }
                                Iterator intentIterator = chunkIntents.iterator();
                                while (intentIterator.hasNext()) {
                                    // Each chunk starts as arrived only when its Intent entry is
                                    // non-null; unlike the update path, the Intent's data is not
                                    // checked.
                                    chunks.add(new assetpacks.Chunk(((Intent) intentIterator.next()) != null));
                                }
                                String hash = bundle.getString(assetutil.AssetPackUtils.sliceKey("uncompressed_hash_sha256", packName, sliceId));
                                long uncompressedSize = bundle.getLong(assetutil.AssetPackUtils.sliceKey("uncompressed_size", packName, sliceId));
                                // A nonzero patch_format wins: the slice gets compression format 0
                                // and that patch format. Otherwise compression_format is read,
                                // defaulting to 0, and the patch format is 0; for example,
                                // patch_format 2 ignores any compression_format value.
                                int patchFormat = bundle.getInt(assetutil.AssetPackUtils.sliceKey("patch_format", packName, sliceId), 0);
                                assetpacks.Slice slice;
                                if (patchFormat != 0) {
                                    slice = new assetpacks.Slice(sliceId, hash, uncompressedSize, chunks, 0, patchFormat);
                                } else {
                                    slice = new assetpacks.Slice(sliceId, hash, uncompressedSize, chunks, bundle.getInt(assetutil.AssetPackUtils.sliceKey("compression_format", packName, sliceId), 0), 0);
                                }
                                slices.add(slice);
                            }
                            assetpacks.Session session = new assetpacks.Session(sessionId, bundle.getInt("app_version_code"), new assetpacks.PackState(packName, packVersion, status, totalBytes, slices));
                            // The new session is stored without notifying manager.listener.
                            manager.sessions.put(Integer.valueOf(sessionId), session);
                        }
                        // true only means the session id was nonzero, whether the bundle updated a
                        // session, was ignored as stale, or created one.
                        b = true;
                    } else {
                        b = false;
                    }
                    return Boolean.valueOf(b);
                }
                // Mode 0 answers whether this bundle may be applied: a zero or unknown session id
                // yields true, a stored status of 6 yields false, and otherwise the bundle's
                // status must not be stale against the stored one.
                assetpacks.SessionManager manager = (assetpacks.SessionManager) this.primary;
                Bundle bundle = (Bundle) this.secondary;
                Objects.requireNonNull(manager);
                int sessionId = bundle.getInt("session_id");
                if (sessionId != 0 && manager.sessions.containsKey(Integer.valueOf(sessionId))) {
                    assetpacks.Session session = manager.sessions.get(Integer.valueOf(sessionId));
                    if (session.state.status == 6) {
                        return Boolean.FALSE;
                    }
                    // Here the status key is built from the bundle's pack name via getPackName,
                    // not from the stored session's name as in mode 1.
                    return Boolean.valueOf(!assetpacks.StatusRules.isStale(session.state.status, bundle.getInt(assetutil.AssetPackUtils.packKey("status", assetpacks.SessionManager.getPackName(bundle)))));
                }
                return Boolean.valueOf(true);
            }
            case 2: {
                HashMap hashMap;
                // Mode 1 maps each requested pack name to its session with the highest id, and
                // packs with no session are left out of the map.
                if (this.mode != 0) {
                    assetpacks.SessionManager manager = (assetpacks.SessionManager) this.primary;
                    List packNames = (List) this.secondary;
                    Objects.requireNonNull(manager);
                    hashMap = new HashMap();
                    for (assetpacks.Session session : manager.sessions.values()) {
                        String packName = session.state.name;
                        if (packNames.contains(packName)) {
                            assetpacks.Session latest = (assetpacks.Session) hashMap.get(packName);
                            // A missing entry counts as id -1, so the first session found for a
                            // pack is always taken when its id is 0 or more; for example, ids 3
                            // then 7 for one pack leave 7.
                            if ((latest == null ? -1 : latest.id) < session.id) {
                                hashMap.put(packName, session);
                            }
                        }
                    }
                } else {
                    assetpacks.SessionManager manager = (assetpacks.SessionManager) this.primary;
                    List packNames = (List) this.secondary;
                    // The lookup is delegated to a new mode 1 instance passed to
                    // manager.runLocked, and its return value is cast to the pack-to-session map.
                    Map sessions = (Map) manager.runLocked(new TaskDispatcher(manager, packNames));
                    hashMap = new HashMap();
                    for (String packName : (List<String>) packNames) {
                        assetpacks.Session session = (assetpacks.Session) sessions.get(packName);
                        int status;
                        if (session == null) {
                            // A requested pack with no session is reported with status 8.
                            status = 8;
                        } else {
                            // Only sessions that StatusRules.isCancellable accepts are changed;
                            // any other session reports its current status as it is.
                            if (assetpacks.StatusRules.isCancellable(session.state.status)) {
                                try {
                                    // Status 6 is set before the executor and listener run. If
                                    // assetpacks.AssetPackException is thrown, the session still keeps 6 and the map
                                    // reports 6.
                                    session.state.status = 6;
                                    manager.executor.get().execute(new cancellation.CancelSessionRunnable(manager, session));
                                    manager.listener.onStateChanged(packName);
                                } catch (assetpacks.AssetPackException e) {
                                    // The catch only logs, so a failed cancellation does not stop
                                    // the loop over the remaining pack names.
                                    assetpacks.SessionManager.logger.log(Log.INFO, "Session %d with pack %s does not exist, no need to cancel.", new Object[]{Integer.valueOf(session.id), packName});
                                }
                            }
                            status = session.state.status;
                        }
                        // Every requested name gets an entry, so the map has one key per distinct
                        // name in packNames.
                        hashMap.put(packName, Integer.valueOf(status));
                    }
                }
                return hashMap;
            }
            default: {
                // mode selects which result is built, and any mode other than 0 to 3 takes the
                // final branch, as mode 4 does.
                int currentMode = this.mode;
                Object result;
                if (currentMode == 0) {
                    Object value = ((javax.inject.Provider) this.primary).get();
                    context = ((ContextProvider) this.secondary).get();
                    AssetPackService instance = (AssetPackService) value;
                    // Three components in the app's own package are enabled through
                    // AssetPackUtils.enableComponent with PackageManager flag constants, and this
                    // happens before the instance is checked for null.
                    assetutil.AssetPackUtils.enableComponent(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), PackageManager.GET_SERVICES);
                    assetutil.AssetPackUtils.enableComponent(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), PackageManager.GET_SERVICES);
                    assetutil.AssetPackUtils.enableComponent(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.GET_ACTIVITIES);
                    // A null instance from the provider throws NullPointerException with this
                    // message rather than being returned.
                    Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
                    result = instance;
                } else if (currentMode == 1) {
                    context = ((ContextProvider) this.secondary).get();
                    Object value = ((javax.inject.Provider) this.primary).get();
                    result = new assetpacks.ModeOneResult(context, (assetpacks.ModeThreeResult) value);
                } else if (currentMode == 2) {
                    context = ((ContextProvider) this.primary).get();
                    Object value = ((javax.inject.Provider) this.secondary).get();
                    result = new assetpacks.ModeTwoResult(context, (assetpacks.ModeTwoDependency) value);
                } else if (currentMode == 3) {
                    context = ((ContextProvider) this.primary).get();
                    Object value = ((javax.inject.Provider) this.secondary).get();
                    result = new assetpacks.ModeThreeResult(context, (assetpacks.ModeThreeDependency) value);
                } else {
                    Object value = ((javax.inject.Provider) this.secondary).get();
                    // DoubleCheck.lazy does not call primary here; the returned Lazy calls it on
                    // its first get() and reuses that value afterwards.
                    dagger.Lazy lazy = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) this.primary);
                    result = new assetpacks.ModeFourResult((assetpacks.ModeThreeResult) value, lazy);
                }
                return result;
            }
        }
    }

    @Override // stacktrace.TrimmingStrategy
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        StackTraceElement[] trimmed = elements;
        // Traces no longer than mode come back as the same array. With mode 10, a 12-element trace
        // goes through the strategies in order until one returns 10 or fewer elements.
        if (trimmed.length <= this.mode) {
            return trimmed;
        }
        // Each strategy works on the original trace until one result is short enough.
        for (stacktrace.TrimmingStrategy strategy : (stacktrace.TrimmingStrategy[]) this.primary) {
            if (trimmed.length <= this.mode) {
                break;
            }
            // Each strategy gets the original elements, not the previous strategy's output, so
            // only the latest result is kept.
            trimmed = strategy.trim(elements);
        }
        // If no strategy got under the limit, the last strategy's result is trimmed by the MiddleOutTrimmer
        // built from the same maximum size.
        return trimmed.length > this.mode ? ((MiddleOutTrimmer) this.secondary).trim(trimmed) : trimmed;
    }
}
