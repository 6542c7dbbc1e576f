/*
 * a(context) may return null; onCompleted receives a single enabled flag.
 */
package app.config

import android.content.Context

/** Reads a value from a context; also told whether a remote feature it waits on is enabled. */
interface ContextProvider {
    fun a(context: Context): Any?

    fun onCompleted(enabled: Boolean)
}
