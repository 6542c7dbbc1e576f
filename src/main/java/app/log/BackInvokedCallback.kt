/*
 * Wraps a target and a type code as an OnBackInvokedCallback, so one class can route back gestures
 * to several kinds of receivers.
 */
package app.log

import android.window.OnBackInvokedCallback
import androidx.activity.OnBackPressedDispatcher
import app.menu.MenuHost

// ---- Android 13+ 预测返回 ----

const val CB_NATIVE_HOST = 0
const val CB_ACTION = 1
const val CB_MENU_BUTTON = 2
const val CB_BACK_PRESS = 3

class BackInvokedCallback(
    val target: Any,
    val callbackType: Int,
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        // The target is cast according to the type code, and unknown codes fall back to Runnable.
        when (callbackType) {
            CB_NATIVE_HOST -> (target as NativePageHost).handleBack()
            CB_ACTION -> (target as Function0<*>).invoke()
            CB_MENU_BUTTON -> (target as MenuHost).refresh()
            CB_BACK_PRESS -> (target as OnBackPressedDispatcher).onBackPressed()
            else -> (target as Runnable).run()
        }
    }
}
