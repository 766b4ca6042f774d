package collections;

import java.util.Collection;

public final class ListUtils {

  private ListUtils() {
  }

  /** The size of a list, 0 for null. */
  public static int size(Collection<?> list) {
    return list == null ? 0 : list.size();
  }
}
