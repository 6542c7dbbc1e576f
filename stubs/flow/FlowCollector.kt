// Stand-in for a renamed kotlinx.coroutines interface (FlowCollector).
package flow

interface FlowCollector {
    suspend fun emit(value: Any?)
}
