/*
 * Pairs a state cache with a connection that the supplied function opens the first time
 * connection.value is read.
 */
package app.store

import java.io.Closeable

/**
 * A store's handle: the in-memory cache of its current state and its connection, opened lazily on first use.
 */
class StoreHandle(openConnection: () -> Closeable) {

    val cache = Cache()

    /**
     * Kotlin's default lazy is synchronized, so openConnection runs at most once even under
     * concurrent first access.
     */
    val connection: Lazy<Closeable> = lazy(openConnection)

    /** Holds the store's current state. */
    class Cache {

        // Volatile so a state set by update on one thread is seen by readers on others; only
        // update can write it.
        @Volatile var state: Any? = null
            private set

        /** Replaces the current state; returns the new one. */
        fun update(newState: Any?): Any? {
            state = newState
            return newState
        }
    }
}
