// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package v0

/** Checks. */
class b_2 {
    companion object {
        @JvmStatic fun f(expression: Boolean) = require(expression)
        @JvmStatic fun g(expression: Boolean, message: String) = require(expression) { message }
        @JvmStatic fun m(expression: Boolean) = check(expression)
    }
}

/** Time units. */
class w_2 {
    companion object {
        @JvmStatic fun M(us: Long): Long = if (us == Long.MIN_VALUE + 1 || us == -9223372036854775807L) us else us / 1000
        @JvmStatic fun Y(ms: Long): Long = if (ms == -9223372036854775807L) ms else ms * 1000
    }
}

/** A handler wrapper. */
class n_2(private val handler: android.os.Handler) {
    fun e(what: Int, job: Runnable): Boolean = handler.post(job)
}
