/*
 * When run, flushes the WebView cookie store so its cookies are written to storage.
 */
package app.push.client

import android.webkit.CookieManager
import anet.channel.util.ALog

/** Runs after the cookie manager is set up: writes the cookie store out. */
class CookieSetupTask(private val kind: Int) : Runnable {
    override fun run() {
        try {
            CookieManager.getInstance().flush()
        } catch (ex: Throwable) {
            ALog.e("anet.CookieManager", "cookie setup task failed kind=$kind", null, ex)
        }
    }
}
