/*
 * When run, logs one cookie read at info level, recording only whether a cookie came back, never
 * the cookie's value.
 */
package app.push.client

import anet.channel.util.ALog

/** Logs the cookie a read returned for a url (kind 1: a getCookie read). */
class CookieMonitorTask(private val url: String?, private val cookie: String?, private val kind: Int) : Runnable {
    override fun run() {
        ALog.i("anet.CookieManager", "cookie read kind=$kind url=$url found=${cookie != null}", null)
    }
}
