/*
 * Bare mutable fields with no logic of their own; any coordination relies on callers synchronizing
 * on lock.
 */
package app.tasks

import java.util.concurrent.ExecutorService

/** The reference-counted executor audio releases share; the last release shuts it down. */
object SharedExecutor {
    @JvmField val lock = Any()
    @JvmField var refCount = 0
    @JvmField var executor: ExecutorService? = null
}
