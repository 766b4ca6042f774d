package heartbeat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {
    @Test
    public void codeSaysWhichHeartBeatsAreDueToday() {
        HeartBeatController controller = (HeartBeatController) HeartBeatRegistrar.INSTANCE
                .a(new n5.t_2(RuntimeEnvironment.getApplication()));
        assertEquals(4, controller.getHeartBeatCode("a"));
        assertEquals(1, controller.getHeartBeatCode("a"));
        assertEquals(2, controller.getHeartBeatCode("b"));
        // "a" and the global heartbeat were last sent yesterday, "b" today
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        HeartBeatStore store = controller.heartBeatProvider.get();
        store.shouldSendHeartBeat("a", yesterday);
        store.shouldSendHeartBeat("fire-global", yesterday);
        assertEquals(3, controller.getHeartBeatCode("b"));
        assertEquals(2, controller.getHeartBeatCode("a"));
        assertEquals(1, controller.getHeartBeatCode("a"));
    }
}
