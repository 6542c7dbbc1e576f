/*
 * Logs a throwable with its stack trace at error level under ErrorReporter.
 */
package app.reporting

import android.util.Log

/** Reports an error that nothing else handled. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable) {
        Log.e("ErrorReporter", "unhandled", error)
    }
}
