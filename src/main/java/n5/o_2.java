package n5;

import i6.b_2;

/**
 * A lazy provider: asks the wrapped provider on the first get() and keeps that object.
 */
public final class o_2<T> implements b_2<T> {
    private b_2<T> provider;
    private volatile T instance;

    public o_2(b_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = provider.get();
                    provider = null;
                }
            }
        }
        return instance;
    }
}
