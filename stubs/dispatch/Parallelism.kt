// Stands in for kotlinx.coroutines.internal's checkParallelism (renamed dispatch.Parallelism).
package dispatch

object Parallelism {
    @JvmStatic
    fun check(limit: Int) {
        require(limit >= 1) { "Expected positive parallelism level, but got $limit" }
    }
}
