/*
 * fail passes the reason to onFail, which defaults to doing nothing; displayed and loadedContent
 * are plain fields its users set.
 */
package app.loading

/** Reports a load that timed out, naming the stage it reached. */
class TimeoutReporter(private val onFail: (String) -> Unit = {}) {
    @JvmField var displayed = false
    @JvmField var loadedContent: Any? = null

    fun fail(reason: String) = onFail(reason)
}
