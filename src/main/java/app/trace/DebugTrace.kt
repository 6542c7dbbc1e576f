/*
 * enabled is a constant fixed at build time, so tracing cannot be switched on at run time.
 */
package app.trace

/** Debug tracing switch (tracing is off). */
object DebugTrace {
    const val enabled = false
}
