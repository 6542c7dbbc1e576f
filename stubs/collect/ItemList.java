// Stand-in for a renamed Guava type (ImmutableList): size and get.
package collect;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    private final List<Object> items;

    public ItemList(List<?> items) {
        // Keeps null elements, where copying into Guava's ImmutableList throws
        // NullPointerException.
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }
}
