/*
 * Gives Java callers a static way to build a failed kotlin Result.
 */
package app.results

/** Builds failed results. */
object Results {
    @JvmStatic
    fun failure(error: Throwable): Result<Any?> = Result.failure(error)
}
