/*
 * Kind 0 takes the ActivityManager from the app context and hands it to AnrWatchdog; other kinds
 * do nothing.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import app.context.AppContextProvider

/** AnrWatchdog's periodic task: kind 0 checks this app's processes in error state. */
class WatchdogTask(@JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> AnrWatchdog.reportAnrStack(AppContextProvider.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        }
    }
}
