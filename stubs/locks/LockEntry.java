// Stands in for Glide's DiskCacheWriteLocker.WriteLock (renamed locks.LockEntry): a lock and how many threads want it.
package locks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockEntry {
    public final Lock lock = new ReentrantLock();
    public int holders;
}
