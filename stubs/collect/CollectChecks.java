// Stands in for Guava's CollectPreconditions.checkEntryNotNull and Iterables.getLast (renamed).
package collect;

import java.util.Iterator;
import java.util.List;

public final class CollectChecks {
    private CollectChecks() {}

    public static void checkEntry(Object key, Object value) {
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }

    public static Object getLast(Object iterable) {
        if (iterable instanceof List) {
            List<?> list = (List<?>) iterable;
            if (list.isEmpty()) throw new java.util.NoSuchElementException();
            return list.get(list.size() - 1);
        }
        Iterator<?> it = ((Iterable<?>) iterable).iterator();
        Object last = it.next();
        while (it.hasNext()) last = it.next();
        return last;
    }
}
