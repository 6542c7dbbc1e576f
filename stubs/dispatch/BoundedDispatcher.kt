// Stands in for kotlinx.coroutines.internal.LimitedDispatcher (renamed dispatch.BoundedDispatcher):
// runs blocks on [base] with at most [limit] running at once.
package dispatch

import app.coroutine.AbstractContext
import context.Context
import java.util.ArrayDeque

class BoundedDispatcher(val base: AbstractContext, val limit: Int) : AbstractContext() {
    private val queue = ArrayDeque<Runnable>()
    private var running = 0

    override fun dispatch(context: Context, block: Runnable) {
        synchronized(queue) {
            queue.addLast(block)
            if (running >= limit) return
            running++
        }
        base.dispatch(context, Worker(context))
    }

    private inner class Worker(val context: Context) : Runnable {
        override fun run() {
            // Drains the queue without yielding; kotlinx's LimitedDispatcher re-dispatches its
            // worker after a batch of tasks for fairness.
            while (true) {
                val next = synchronized(queue) {
                    queue.pollFirst() ?: run { running--; null }
                } ?: return
                next.run()
            }
        }
    }
}
