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
        assertSame(ctx, graph.a.get());
        o_2 service = graph.b.get();
        assertEquals(ctx.getPackageName(), service.b);
        assertSame(service, graph.b.get());
        b_2 manager = graph.c.get();
        assertSame(service, manager.a);
        assertSame(ctx.getApplicationContext(), manager.b);
        assertSame(ctx, manager.c);
        assertSame(manager, graph.c.get());
    }
}
