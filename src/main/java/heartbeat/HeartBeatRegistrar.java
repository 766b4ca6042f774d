package heartbeat;

import android.content.Context;

import java.util.Set;

import n5.d_2;
import n5.f_2;
import n5.t_2;

public final class HeartBeatRegistrar implements f_2 {
    public static final HeartBeatRegistrar INSTANCE = new HeartBeatRegistrar();

    @Override
    public final Object a(d_2 componentContainer) {
        t_2 dependencyContainer = (t_2) componentContainer;
        Context context = (Context) dependencyContainer.a(Context.class);
        Set setOf = dependencyContainer.c(HeartBeatSubscriber.class);
        return new HeartBeatController(context, setOf);
    }
}
