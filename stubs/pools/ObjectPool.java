// Stands in for Glide's DiskCacheWriteLocker.WriteLockPool (renamed pools.ObjectPool): spare lock entries.
package pools;

import java.util.ArrayDeque;

public class ObjectPool {
    public final ArrayDeque<Object> pool = new ArrayDeque<>();
    public final byte tag;
    public final int capacity;

    public ObjectPool(byte tag, int capacity) {
        this.tag = tag;
        this.capacity = capacity;
    }
}
