/*
 * Builds the heartbeat component through a Firebase ComponentRuntime, as the library's host would.
 * It then checks the codes getHeartBeatCode returns for each SDK tag and for the global heartbeat.
 * Each call also records that send, so asking for the same tag again the same day gives a
 * different code. Backdating entries in the store makes them due again.
 */
package heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {
    @Test
    public void codeSaysWhichHeartBeatsAreDueToday() {
        // The registrar runs as the library's host runs a component's factory: a ComponentRuntime
        // holding the Context and no subscribers, with the component's dependencies declared.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(RuntimeEnvironment.getApplication(), Context.class))
                .addComponent(Component.builder(HeartBeatInfo.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.setOf(HeartBeatSubscriber.class))
                        .factory(HeartBeatRegistrar.INSTANCE)
                        .build())
                .build();
        // runtime.get runs HeartBeatRegistrar's factory once, with the application Context and an
        // empty subscriber set; the cast relies on that factory returning a HeartBeatController.
        HeartBeatController controller = (HeartBeatController) runtime.get(HeartBeatInfo.class);
        assertEquals(4, controller.getHeartBeatCode("a"));
        // The same tag asked again the same day gives 1 instead of 4.
        assertEquals(1, controller.getHeartBeatCode("a"));
        assertEquals(2, controller.getHeartBeatCode("b"));
        // "a" and the global heartbeat were last sent yesterday, "b" today
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        // The store comes from the controller's own provider, so these backdated entries are the
        // ones the following getHeartBeatCode calls read.
        HeartBeatStore store = controller.heartBeatProvider.get();
        store.shouldSendHeartBeat("a", yesterday);
        store.shouldSendHeartBeat("fire-global", yesterday);
        // "b" was already sent today, so its change from 2 to 3 comes from the backdated global
        // entry.
        assertEquals(3, controller.getHeartBeatCode("b"));
        // "a" is due again, but the call for "b" has just recorded the global heartbeat, giving 2;
        // the repeat then gives 1 as before.
        assertEquals(2, controller.getHeartBeatCode("a"));
        assertEquals(1, controller.getHeartBeatCode("a"));
    }
}
