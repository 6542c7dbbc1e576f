/*
 * get throws IllegalStateException until context is assigned, so nothing may call it before
 * start-up sets it.
 */
package app.context

import android.content.Context

/** The application context, set by App at start-up. */
object AppContextProvider {
    @JvmField
    var context: Context? = null

    @JvmStatic
    fun get(): Context = context ?: throw IllegalStateException("AppContextProvider is not set")
}
