// Stands in for a renamed compact map (androidx ArrayMap-like): a map with an initial capacity.
package maps;

import java.util.HashMap;

public class CompactMap<K, V> extends HashMap<K, V> {
    public CompactMap(int capacity, int flags) {
        super(Math.max(capacity, 0));
    }
}
