// Stands in for Guava's ImmutableCollection.Builder.expandedCapacity (renamed).
package collect;

public final class Capacity {
    private Capacity() {}

    public static int expand(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        if (newCapacity < 0) newCapacity = Integer.MAX_VALUE;
        return newCapacity;
    }
}
