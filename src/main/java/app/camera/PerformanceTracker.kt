/*
 * Logs timing events for one compose flow under the "Camera-Perf" tag. report writes nothing until
 * flowId is set, so a flow starts by assigning flowId and startedAt. finish logs the total time
 * and clears flowId, which silences later reports. Callers set and read the milestone fields.
 */
package app.camera

import android.os.SystemClock
import app.log.AppLog

/**
 * Timing of one compose flow of session [sessionId]: the flow's id and its milestones
 * (elapsedRealtime ms). [report] logs a step with its figures; [finish] ends the open flow once.
 */
class PerformanceTracker(val sessionId: String) {
    @JvmField var flowId: String? = null
    @JvmField var startedAt = 0L
    @JvmField var entryAt: Long? = null
    @JvmField var requestAt: Long? = null
    @JvmField var responseAt: Long? = null
    @JvmField var legacyImage = false
    @JvmField var resultPrepareStart: Long? = null
    @JvmField var guidanceStart: Long? = null
    @JvmField var captureStartedAt: Long? = null
    @JvmField var screenName: String? = "ai_camera"

    fun report(event: String, values: Map<String, Any?>) {
        val flow = flowId ?: return
        AppLog.info("Camera-Perf", "flow=$flow session=$sessionId event=$event " +
            values.entries.joinToString(" ") { "${it.key}=${it.value}" })
    }

    fun finish(status: String) {
        if (flowId == null) return
        // total_ms is only meaningful when startedAt also came from elapsedRealtime.
        report("finish", mapOf("status" to status, "total_ms" to SystemClock.elapsedRealtime() - startedAt))
        flowId = null
    }
}
