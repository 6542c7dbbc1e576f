/*
 * A fun interface, so a Kotlin lambda can implement it directly.
 */
package nativebridge

/** The reply callback of a pigeon host API call: receives the call's result once. */
fun interface ReplyCallback {
    fun invoke(result: Result<Any?>)
}
