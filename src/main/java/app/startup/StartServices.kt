/*
 * Wires up process-wide services from the Application. It stores the context, configures the file
 * logger's tag, folder, flush threshold, delay and process id, turns on the crash guard, installs
 * a fresh session map and schedules the ANR watchdog. A repeated call replaces the context, logger
 * settings and session map, but never schedules the watchdog a second time.
 */
package app.startup

import android.app.Application
import android.os.Process
import app.anr.AnrWatchdog
import app.context.AppContextProvider
import app.crash.CrashGuard
import app.events.SessionStateMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import logging.file.FileLogger
import logging.file.LogConfig

/** The services App starts first: file logging, the crash guard, app-event sessions and the ANR watchdog. */
object StartServices {
    const val LOG_TAG = "FileLogger"
    const val LOG_FOLDER = "app"
    const val FLUSH_THRESHOLD = 30
    const val FLUSH_DELAY_MILLIS = 3000L
    const val ANR_CHECK_INTERVAL_MILLIS = 500L

    private val anrScheduled = AtomicBoolean(false)

    @JvmStatic
    fun start(app: Application) {
        AppContextProvider.context = app
        FileLogger.config = LogConfig(app, LOG_TAG, LOG_FOLDER)
        FileLogger.flushThreshold = FLUSH_THRESHOLD
        FileLogger.flushDelayMillis = FLUSH_DELAY_MILLIS
        FileLogger.processId = Process.myPid()
        CrashGuard.enabled = true
        // A new map on every call, so a repeated start drops whatever the previous map held.
        SessionStateMap.instance = SessionStateMap(0)
        // The watchdog's executor lives as long as the process: its task is scheduled once.
        if (anrScheduled.compareAndSet(false, true)) {
            // Runs the check at once and then 500 ms after each run finishes, so a slow check
            // delays the next one rather than overlapping it.
            AnrWatchdog.executor.scheduleWithFixedDelay(AnrWatchdog.task, 0, ANR_CHECK_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
        }
    }
}
