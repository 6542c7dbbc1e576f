// Stands in for an activity-result action (a library lambda that consumes an ActivityResult).
package actions

import result.ActivityResult

open class ResultAction(private val block: (ActivityResult) -> Unit = {}) {
    fun invoke(result: ActivityResult) = block(result)
}
