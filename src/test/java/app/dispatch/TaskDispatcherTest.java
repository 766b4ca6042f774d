/*
 * Robolectric tests of TaskDispatcher, whose chosen constructor decides its job: applying a
 * session bundle or checking whether it is fresh inside SessionManager.runLocked, reporting pack
 * states, building objects from providers, or trimming stack traces to a limit. A fake
 * AssetPackService and the manager's change listener both append to calls, so each test can check
 * which side effects happened and in what order.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    private final List<String> calls = new ArrayList<>();
    private final assetpacks.AssetPackService service = new assetpacks.AssetPackService() {
        public void notifyCompleted(int id, String pack) { calls.add("done " + id); }
        public void notifyFailed(int id) { calls.add("failed " + id); }
        public void cancelDownloads(List<String> packs) { calls.add("cancel " + packs); }
    };
    /**
     * The third argument supplies Runnable::run, which runs each task at once on the calling
     * thread, so listener calls land in calls before the next assertion.
     */
    private final assetpacks.SessionManager manager = new assetpacks.SessionManager(() -> service, p -> calls.add("changed " + p), () -> Runnable::run);

    /**
     * Builds an update for one pack with a single slice "s"; the chunk intents are the varargs, so
     * passing none gives an empty list and null entries are kept.
     */
    private static Bundle bundle(int id, String pack, int status, Intent... chunks) {
        Bundle b = new Bundle();
        b.putInt("session_id", id);
        b.putStringArrayList("pack_names", new ArrayList<>(List.of(pack)));
        b.putInt("status:" + pack, status);
        b.putStringArrayList("slice_ids:" + pack, new ArrayList<>(List.of("s")));
        b.putParcelableArrayList("chunk_intents:" + pack + ":s", new ArrayList<>(Arrays.asList(chunks)));
        return b;
    }

    private boolean update(Bundle b) {
        // Applies the bundle under the manager's lock; in these tests it answers false only for
        // session id 0.
        return (Boolean) manager.runLocked(new TaskDispatcher(manager, b, null));
    }

    private boolean fresh(Bundle b) {
        // Asks, without applying it, whether the bundle moves the session forward; in these tests
        // a status below the stored one answers false.
        return (Boolean) manager.runLocked(new TaskDispatcher(manager, b));
    }

    @Test
    public void sessionIsRecordedUpdatedAndStaleUpdatesCaught() {
        // The first bundle for id 7 creates the session at status 2, with two chunk slots.
        assertTrue(update(bundle(7, "p", 2, null, null)));
        assetpacks.Session session = manager.getSession(7);
        assertEquals(2, session.state.status);
        Bundle next = bundle(7, "p", 3, new Intent().setData(Uri.parse("content://c/1")), new Intent());
        assertTrue(fresh(next));
        assertTrue(update(next));
        assertEquals(3, session.state.status);
        // Only the chunk intent that carries a data URI counts as arrived; the bare Intent does
        // not.
        assertTrue(session.state.slices.get(0).chunks.get(0).arrived);
        assertFalse(session.state.slices.get(0).chunks.get(1).arrived);
        assertFalse(fresh(bundle(7, "p", 2)));
        // Going from status 3 back to 2 is stale: applying it still answers true, but status stays
        // at 3 and nothing is called.
        assertTrue(update(bundle(7, "p", 2)));
        assertEquals(3, session.state.status);
        assertTrue(calls.isEmpty());
        // Status 4 ends the session: it leaves the sessions map and the listener hears once that
        // the pack changed.
        assertTrue(update(bundle(7, "p", 4)));
        assertFalse(manager.sessions.containsKey(7));
        assertEquals(List.of("changed p"), calls);
        assertFalse(update(bundle(0, "p", 2)));
    }

    @Test
    public void packStatesCancelTheLatestRunningSession() {
        // Of the three sessions, only session 5 on pack a stays at a status other than 4, which
        // makes it a's latest running session.
        update(bundle(1, "a", 4));
        update(bundle(5, "a", 2));
        update(bundle(2, "b", 4));
        TaskDispatcher states = new TaskDispatcher(manager, List.of("a", "b", "c"));
        states.mode = 0;
        // Worked result: a's running session 5 is cancelled through the service and reported as 6,
        // b reports its status 4, and c, which has no session, reports 8.
        assertEquals(Map.of("a", 6, "b", 4, "c", 8), manager.runLocked(states));
        assertEquals(List.of("cancel [a]", "changed a"), calls);
        calls.clear();
        // Once cancelled, session 5 treats status 3 as stale; applying it keeps status 6 but sends
        // the cancel for a again, without a second change event.
        assertFalse(fresh(bundle(5, "a", 3)));
        update(bundle(5, "a", 3));
        assertEquals(6, manager.getSession(5).state.status);
        assertEquals(List.of("cancel [a]"), calls);
    }

    @Test
    public void providerModesBuildFromTheirProviders() {
        Context ctx = RuntimeEnvironment.getApplication();
        assetpacks.ContextProvider context = new assetpacks.ContextProvider(ctx);
        ActivityInfo dialog = new ActivityInfo();
        dialog.packageName = ctx.getPackageName();
        dialog.name = "com.google.android.play.core.common.PlayCoreDialogWrapperActivity";
        // The dialog wrapper activity is registered and then disabled, so the next assertion can
        // show that building the service enables it again.
        shadowOf(ctx.getPackageManager()).addOrUpdateActivity(dialog);
        ComponentName name = new ComponentName(ctx, dialog.name);
        ctx.getPackageManager().setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertSame(service, new TaskDispatcher(() -> service, context).get());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, ctx.getPackageManager().getComponentEnabledSetting(name));
        assetpacks.ModeThreeResult o = new assetpacks.ModeThreeResult(ctx, new assetpacks.ModeThreeDependency());
        // The array type of the null last argument selects the mode: byte[] builds a ModeOneResult
        // from the context and the dependency, while char[] and short[] build ModeTwo and
        // ModeThree results that hold the dependency.
        assetpacks.ModeOneResult t = (assetpacks.ModeOneResult) new TaskDispatcher(context, () -> o, (byte[]) null).get();
        assertSame(ctx, t.context);
        assertSame(o, t.dependency);
        assetpacks.ModeTwoDependency f = new assetpacks.ModeTwoDependency();
        assertSame(f, ((assetpacks.ModeTwoResult) new TaskDispatcher(context, () -> f, (char[]) null).get()).dependency);
        assetpacks.ModeThreeDependency e = new assetpacks.ModeThreeDependency();
        assertSame(e, ((assetpacks.ModeThreeResult) new TaskDispatcher(context, () -> e, (short[]) null).get()).dependency);
        int[] asked = {0};
        // The int[] mode wraps the second provider lazily: building reads it zero times, the first
        // lazy.get() reads it once, and the second call reuses that 1 instead of asking again.
        assetpacks.ModeFourResult g = (assetpacks.ModeFourResult) new TaskDispatcher(() -> o, () -> ++asked[0], (int[]) null).get();
        assertSame(o, g.dependency);
        assertEquals(0, asked[0]);
        assertEquals(1, g.lazy.get());
        assertEquals(1, g.lazy.get());
    }

    @Test
    public void longTracesAreTrimmedToTheLimit() {
        // 3000 frames, each numbered by its line, so that positions in the output map back to the
        // input.
        StackTraceElement[] trace = new StackTraceElement[3000];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = new StackTraceElement("C", "m", "F", i);
        }
        stacktrace.TrimmingStrategy half = t -> Arrays.copyOf(t, t.length / 2);
        stacktrace.TrimmingStrategy end = t -> Arrays.copyOfRange(t, t.length - 900, t.length);
        // Each strategy is tried on the whole trace in turn: half gives 1500 frames, still over
        // 1024, so end's 900 frames, 2100 to 2999, are returned.
        StackTraceElement[] out = new TaskDispatcher(1024, new stacktrace.TrimmingStrategy[]{half, end}).trim(trace);
        assertEquals(900, out.length);
        assertSame(trace[2100], out[0]);
        // When no strategy gets under the limit, the last result of 1500 frames is cut to its
        // first 512 and last 512, so out[512] is frame 1500 - 512 = 988.
        out = new TaskDispatcher(1024, new stacktrace.TrimmingStrategy[]{half}).trim(trace);
        assertEquals(1024, out.length);
        assertSame(trace[511], out[511]);
        assertSame(trace[988], out[512]);
        assertSame(trace[1499], out[1023]);
        StackTraceElement[] small = Arrays.copyOf(trace, 10);
        // A trace already within the limit comes back as the same array, untrimmed.
        assertSame(small, new TaskDispatcher(1024, new stacktrace.TrimmingStrategy[]{end}).trim(small));
    }
}
