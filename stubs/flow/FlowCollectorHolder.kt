// Stand-in for a renamed kotlinx.coroutines interface (Flow).
package flow

interface FlowCollectorHolder {
    suspend fun collect(collector: FlowCollector)
}
