// Stand-in for a renamed kotlinx.coroutines internal (SafeCollector): forwards emits to the collector in its context.
package flow

import kotlin.coroutines.CoroutineContext

class SafeCollector(val collector: FlowCollector, val collectContext: CoroutineContext) : FlowCollector {
    var released = false

    /**
     * Unlike kotlinx, emit never checks the caller's context against collectContext.
     */
    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector used after release" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
