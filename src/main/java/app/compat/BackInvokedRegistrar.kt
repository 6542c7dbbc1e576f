/*
 * register passes the priority and callback straight to the dispatcher. Callers must check that
 * SDK_INT is at least 33 first, because these window types exist only from that level.
 */
package app.compat

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/** Registers a predictive-back callback (API 33+) at the given priority, default priority by default. */
object BackInvokedRegistrar {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun register(
        dispatcher: OnBackInvokedDispatcher,
        callback: OnBackInvokedCallback,
        priority: Int = OnBackInvokedDispatcher.PRIORITY_DEFAULT,
    ) {
        dispatcher.registerOnBackInvokedCallback(priority, callback)
    }
}
