// Stands in for the Facebook SDK's application context holder.
package sdk

import android.content.Context

object SdkContext {
    @JvmStatic
    var context: Context? = null

    /**
     * Makes a bare Application when unset; the SDK throws before initialization.
     */
    @JvmStatic
    fun applicationContext(): Context = context ?: android.app.Application()
}
