package g4;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleGraphTest {
    @Test
    public void buildsItsProvidersOnceEach() {
        Context ctx = RuntimeEnvironment.getApplication();
        t_2 graph = new t_2(new g_2(ctx));
        assertSame(ctx, graph.a.b());
        o_2 service = graph.b.b();
        assertEquals(ctx.getPackageName(), service.b);
        assertSame(service, graph.b.b());
        b_2 manager = graph.c.b();
        assertSame(service, manager.a);
        assertSame(ctx.getApplicationContext(), manager.b);
        assertSame(ctx, manager.c);
        assertSame(manager, graph.c.b());
    }
}
