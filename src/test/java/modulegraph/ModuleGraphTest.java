/*
 * Checks that ModuleGraph gives back the context of its ContextModule. It also checks that the
 * graph builds its service and its manager once each. The manager holds that same service, the
 * context and the context's application context.
 */
package modulegraph;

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
        ModuleGraph graph = new ModuleGraph(new ContextModule(ctx));
        assertSame(ctx, graph.context.get());
        ModuleService service = graph.service.get();
        assertEquals(ctx.getPackageName(), service.packageName);
        // A second get returns the same object, so each provider builds only once.
        assertSame(service, graph.service.get());
        ModuleManager manager = graph.manager.get();
        assertSame(service, manager.service);
        assertSame(ctx.getApplicationContext(), manager.applicationContext);
        assertSame(ctx, manager.context);
        assertSame(manager, graph.manager.get());
    }
}
