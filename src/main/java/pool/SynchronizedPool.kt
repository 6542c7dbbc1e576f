/*
 * Makes SimplePool's release and acquire mutually exclusive by running each under a lock on a
 * private object, so threads can share one pool through those two methods.
 */
package pool

class SynchronizedPool<T : Any>(mMaxPoolSize: Int) : SimplePool<T>(mMaxPoolSize) {
    private val mockedSyncObject = Any()

    override fun release(instance: T): Boolean {
        synchronized(mockedSyncObject) { return super.release(instance) }
    }

    override fun acquire(): T? {
        synchronized(mockedSyncObject) { return super.acquire() }
    }
}
