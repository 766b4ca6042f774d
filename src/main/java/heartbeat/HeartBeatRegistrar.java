/*
 * Component factory that builds a HeartBeatController from the container's Context and its set of
 * HeartBeatSubscriber instances; the single INSTANCE serves as the factory.
 */
package heartbeat;

import android.content.Context;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatRegistrar implements ComponentFactory {
    public static final HeartBeatRegistrar INSTANCE = new HeartBeatRegistrar();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Context context = componentContainer.get(Context.class);
        Set setOf = componentContainer.setOf(HeartBeatSubscriber.class);
        return new HeartBeatController(context, setOf);
    }
}
