package m4;

/**
 * A provider that asks the provider it wraps once and keeps the answer for every later call.
 */
public final class v_2<T> implements w_2<T>, t_2<T> {
    /** Held as the value until the wrapped provider has been asked. */
    public static final Object p = new Object();

    private w_2<T> provider;
    private volatile Object instance = p;

    public v_2(w_2<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T b() {
        Object result = instance;
        if (result == p) {
            synchronized (this) {
                result = instance;
                if (result == p) {
                    result = provider.b();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /** The provider as a lazy value; one that already is lazy is not wrapped again. */
    @SuppressWarnings("unchecked")
    public static <T> t_2<T> a(w_2<T> provider) {
        return provider instanceof t_2 ? (t_2<T>) provider : new v_2<>(provider);
    }
}
