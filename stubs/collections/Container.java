// Stands in for kotlin.collections.AbstractList as the renamed collections.Container: a read-only list
// whose size comes from getSize().
package collections;

import java.util.AbstractList;

public abstract class Container extends AbstractList<Object> {
    public Container(int unused) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
