/*
 * log prefixes the behavior's text in brackets, as in "[b] 3 items"; a format that doesn't match
 * its arguments throws.
 */
package app.config

import android.util.Log
import app.sdk.provider.Hasher

/** Logs an SDK message under a behaviour, formatting its arguments. */
object SdkLogger {
    @JvmStatic
    fun log(behavior: Hasher, tag: String, format: String, vararg args: Any?) {
        Log.d(tag, "[$behavior] " + String.format(format, *args))
    }
}
