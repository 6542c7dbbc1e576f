/*
 * Blocks run inline, so exceptions reach the dispatch caller and nested dispatches stack up.
 */
package app.coroutine

import context.Context

/** Runs each block at once on the calling thread (the unconfined dispatcher role); never removable. */
class DirectDispatcher : AbstractContext() {
    override fun dispatch(context: Context, block: Runnable) {
        block.run()
    }
}
