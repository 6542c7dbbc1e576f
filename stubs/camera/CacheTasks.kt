// Stands in for the border cache's shrunk main-thread notifiers (camera.CacheCallback, camera.MainThreadTask).
package camera

import app.camera.BorderManager

/** Tells the cache's listeners that a download finished (kind 0) or failed (kind 1). */
class CacheCallback(@JvmField val cache: BorderManager, @JvmField val kind: Int) : Runnable {
    override fun run() = cache.notifyCallbacks()
}

/** Runs a job on the thread that runs it (posted to the main thread). */
class MainThreadTask(@JvmField val job: Runnable, @JvmField val kind: Int) : Runnable {
    override fun run() = job.run()
}
