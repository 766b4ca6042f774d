package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
    private final h4.q1_2 service = new h4.q1_2() {
        public void a(int id, String pack) { calls.add("done " + id); }
        public void e(int id) { calls.add("failed " + id); }
        public void f(List<String> packs) { calls.add("cancel " + packs); }
    };
    private final h4.n0_2 manager = new h4.n0_2(() -> service, p -> calls.add("changed " + p), () -> Runnable::run);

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
        return (Boolean) manager.b(new TaskDispatcher(manager, b, null));
    }

    private boolean fresh(Bundle b) {
        return (Boolean) manager.b(new TaskDispatcher(manager, b));
    }

    @Test
    public void sessionIsRecordedUpdatedAndStaleUpdatesCaught() {
        assertTrue(update(bundle(7, "p", 2, null, null)));
        h4.k0_2 session = manager.c(7);
        assertEquals(2, session.c.c);
        Bundle next = bundle(7, "p", 3, new Intent().setData(Uri.parse("content://c/1")), new Intent());
        assertTrue(fresh(next));
        assertTrue(update(next));
        assertEquals(3, session.c.c);
        assertTrue(session.c.e.get(0).d.get(0).a);
        assertFalse(session.c.e.get(0).d.get(1).a);
        assertFalse(fresh(bundle(7, "p", 2)));
        assertTrue(update(bundle(7, "p", 2)));
        assertEquals(3, session.c.c);
        assertTrue(calls.isEmpty());
        assertTrue(update(bundle(7, "p", 4)));
        assertFalse(manager.e.containsKey(7));
        assertEquals(List.of("changed p"), calls);
        assertFalse(update(bundle(0, "p", 2)));
    }

    @Test
    public void packStatesCancelTheLatestRunningSession() {
        update(bundle(1, "a", 4));
        update(bundle(5, "a", 2));
        update(bundle(2, "b", 4));
        TaskDispatcher states = new TaskDispatcher(manager, List.of("a", "b", "c"));
        states.mode = 0;
        assertEquals(Map.of("a", 6, "b", 4, "c", 8), manager.b(states));
        assertEquals(List.of("cancel [a]", "changed a"), calls);
        calls.clear();
        assertFalse(fresh(bundle(5, "a", 3)));
        update(bundle(5, "a", 3));
        assertEquals(6, manager.c(5).c.c);
        assertEquals(List.of("cancel [a]"), calls);
    }

    @Test
    public void providerModesBuildFromTheirProviders() {
        Context ctx = RuntimeEnvironment.getApplication();
        h4.v1_2 context = new h4.v1_2(ctx);
        ActivityInfo dialog = new ActivityInfo();
        dialog.packageName = ctx.getPackageName();
        dialog.name = "com.google.android.play.core.common.PlayCoreDialogWrapperActivity";
        shadowOf(ctx.getPackageManager()).addOrUpdateActivity(dialog);
        ComponentName name = new ComponentName(ctx, dialog.name);
        ctx.getPackageManager().setComponentEnabledSetting(name, 2, 0);
        assertSame(service, new TaskDispatcher(() -> service, context).get());
        assertEquals(1, ctx.getPackageManager().getComponentEnabledSetting(name));
        h4.o_2 o = new h4.o_2(ctx, new h4.e1_2());
        h4.t_2 t = (h4.t_2) new TaskDispatcher(context, () -> o, (byte[]) null).get();
        assertSame(ctx, t.a);
        assertSame(o, t.b);
        h4.f0_2 f = new h4.f0_2();
        assertSame(f, ((h4.k_2) new TaskDispatcher(context, () -> f, (char[]) null).get()).b);
        h4.e1_2 e = new h4.e1_2();
        assertSame(e, ((h4.o_2) new TaskDispatcher(context, () -> e, (short[]) null).get()).b);
        int[] asked = {0};
        h4.g1_2 g = (h4.g1_2) new TaskDispatcher(() -> o, () -> ++asked[0], (int[]) null).get();
        assertSame(o, g.a);
        assertEquals(0, asked[0]);
        assertEquals(1, g.b.get());
        assertEquals(1, g.b.get());
    }

    @Test
    public void longTracesAreTrimmedToTheLimit() {
        StackTraceElement[] trace = new StackTraceElement[3000];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = new StackTraceElement("C", "m", "F", i);
        }
        stacktrace.TrimmingStrategy half = t -> Arrays.copyOf(t, t.length / 2);
        stacktrace.TrimmingStrategy end = t -> Arrays.copyOfRange(t, t.length - 900, t.length);
        StackTraceElement[] out = new TaskDispatcher(1024, new stacktrace.TrimmingStrategy[]{half, end}).trim(trace);
        assertEquals(900, out.length);
        assertSame(trace[2100], out[0]);
        out = new TaskDispatcher(1024, new stacktrace.TrimmingStrategy[]{half}).trim(trace);
        assertEquals(1024, out.length);
        assertSame(trace[511], out[511]);
        assertSame(trace[988], out[512]);
        assertSame(trace[1499], out[1023]);
        StackTraceElement[] small = Arrays.copyOf(trace, 10);
        assertSame(small, new TaskDispatcher(1024, new stacktrace.TrimmingStrategy[]{end}).trim(small));
    }
}
