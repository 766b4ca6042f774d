package n5;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A container holding the components it is made with.
 */
public final class t_2 implements d_2 {
    private final List<Object> components;

    public t_2(Object... components) {
        this.components = Arrays.asList(components);
    }

    /** The first component of the type, or null. */
    public <T> T a(Class<T> type) {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        return null;
    }

    /** Every component of the type. */
    public <T> Set<T> c(Class<T> type) {
        Set<T> set = new HashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                set.add(type.cast(component));
            }
        }
        return set;
    }
}
