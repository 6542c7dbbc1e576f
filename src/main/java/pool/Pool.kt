package pool

/** A pool of reusable instances (the androidx Pools.Pool role). */
interface Pool<T : Any> {
    /** Hands [instance] back; false when the pool is full and the caller keeps it. */
    fun release(instance: T): Boolean

    /** Takes a pooled instance, or null when the pool is empty. */
    fun acquire(): T?
}
