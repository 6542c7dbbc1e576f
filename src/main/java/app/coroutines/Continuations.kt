/*
 * resume forwards the result to resumeWith on the calling thread.
 */
package app.coroutines

import kotlin.coroutines.Continuation

/** Resumes a continuation with a result. */
object Continuations {
    @JvmStatic
    fun resume(result: Result<Any?>, continuation: Continuation<Any?>) = continuation.resumeWith(result)
}
