/*
 * Gives callers both wall-clock and elapsed milliseconds from one supplied clock.
 */
package app.device

/** A clock: wall time and elapsed time in milliseconds. */
interface TimeSource {
    fun getTimestamp(): Long
    fun getElapsedTime(): Long
}
