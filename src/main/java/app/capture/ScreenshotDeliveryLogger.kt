/*
 * Receives the outcome of the onScreenshot channel call and only logs it: a debug line on
 * delivery, a warning with the code on error, another when unhandled.
 */
package app.capture

import android.util.Log
import io.flutter.plugin.common.MethodChannel

class ScreenshotDeliveryLogger : MethodChannel.Result {
    override fun success(value: Any?) {
        Log.d("XtScreenshotObserver", "screenshot_delivered")
    }
    override fun error(code: String, message: String?, details: Any?) {
        Log.w("XtScreenshotObserver", "screenshot_delivery_failed code:$code")
    }
    override fun notImplemented() {
        Log.w("XtScreenshotObserver", "screenshot_handler_missing")
    }
}
