/*
 * Runs a snapshot of the held tasks after clearing the list, so tasks added during a run wait for
 * the next call.
 */
package app.scheduler

/** Tasks held until they are run together. */
class PendingTasks {
    val tasks = ArrayList<Runnable>()

    fun runPending() {
        val run = ArrayList(tasks)
        tasks.clear()
        run.forEach { it.run() }
    }
}
