package h4;

/**
 * An object built from an o_2 and a lazy value made only when first asked (TaskDispatcher
 * kind 3, mode 4).
 */
public final class g1_2 {
    public final o_2 a;
    public final dagger.Lazy b;

    public g1_2(o_2 dependency, dagger.Lazy lazy) {
        this.a = dependency;
        this.b = lazy;
    }
}
