/*
 * Looks for this app's not-responding entry among the processes the ActivityManager reports in an
 * error state. For that entry it saves an error report made of the entry's short message and the
 * main thread's stack, written as a JSON array of frame strings. Any throwable from the scan goes
 * to CrashGuard.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import app.crash.CrashGuard
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray
import reports.ErrorReport
import threads.ThreadChecks

/**
 * {@link ActivityManager#getProcessesInErrorState()} 로 이 앱의 ANR 조건(2) 를 직접 감지한다.
 * 해당 항목의 shortMsg 와 메인 스레드 스택을 추출해 보고서로 적재한다.
 */
object AnrWatchdog {

    @JvmField
    val appUid = android.os.Process.myUid()

    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    // 같은 스택이 반복 적재되지 않도록 마지막으로 적재한 스택을 기억한다.
    @JvmField
    var lastStackTrace = ""

    @JvmField
    val task = WatchdogTask(0)

    @JvmStatic
    fun reportAnrStack(am: ActivityManager) {
        // The scan is skipped entirely while CrashGuard reports this class as tracked.
        if (CrashGuard.isTracked(AnrWatchdog::class.java)) return
        try {
            val errors = am.processesInErrorState ?: return
            for (info in errors) {
                if (info.uid != appUid) continue
                if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue
                val mainThread = Looper.getMainLooper().thread
                val stack = mainThread.stackTrace
                val uncaught = JSONArray()
                for (frame in stack) uncaught.put(frame.toString())
                val rawStack = uncaught.toString()
                // An exact repeat of the last saved stack is skipped, and lastStackTrace changes
                // only after the stalled check also passes.
                if (rawStack == lastStackTrace) continue
                if (!ThreadChecks.isStalled(mainThread)) continue
                lastStackTrace = rawStack
                ErrorReport.create(info.shortMsg, rawStack).save()
            }
        } catch (t: Throwable) {
            CrashGuard.reportAndTrack(t, AnrWatchdog::class.java)
        }
    }
}
