/*
 * A functional interface, so Kotlin callers can pass a lambda.
 */
package app.util

/** A one-value callback of the camera page (visibility changes, selector events). */
fun interface ResultCallback {
    fun invoke(value: Any?): Any?
}
