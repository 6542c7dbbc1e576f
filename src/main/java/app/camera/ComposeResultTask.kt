/*
 * Finishes a compose on the main thread after ImageComposeTask has prepared and written the image.
 * Stale results, where the compose generation changed or the request ended, only delete the
 * written file. On success the file becomes the session's cover, metrics are reported, the inputs
 * are checked, and a generate request is sent whose reply passes through GenerateCallback to an
 * ExportCallback. On failure the file is removed and the compose fails.
 */
package app.camera

import android.os.SystemClock
import app.log.AppLog
import nativebridge.RequestTracker
import org.json.JSONObject
import java.io.File

internal class ComposeResultTask(
    private val generation: Long,
    private val session: CameraPage,
    private val output: File?,
    private val result: Result<Pair<PreparedData, File>>,
    private val queueMs: Long,
    private val completedAt: Long,
    private val prepareMs: Long,
    private val writeMs: Long,
    private val focalLength: Double,
    private val settings: AspectRatio,
    private val operationId: String,
    private val stage: String,
    private val sourceBytes: ByteArray,
    private val queuedAt: Long
) : Runnable {
    override fun run() {
        if (generation != session.composeGeneration || !session.requestActive) {
            output?.delete()
            return
        }
        result.onSuccess { (prepared, file) ->
            session.coverFile?.delete()
            session.coverFile = file
            session.metrics.report(
                "update",
                mapOf(
                    "image_queue_ms" to queueMs,
                    "image_dispatch_ms" to SystemClock.elapsedRealtime() - completedAt,
                    "image_prepare_ms" to prepareMs,
                    "file_write_ms" to writeMs,
                    "image_bytes" to prepared.bytes.size,
                    "image_width" to prepared.width,
                    "image_height" to prepared.height,
                    "encode_count" to prepared.encodeCount
                ) + @Suppress("UNCHECKED_CAST") (prepared.timings as Map<String, Long>)
            )
            AppLog.info(
                "XtAiCameraPage",
                "compose input prepared bytes=${prepared.bytes.size} size=${prepared.width}x${prepared.height} prepareMs=$prepareMs encodes=${prepared.encodeCount}"
            )
            val sessionId = session.sessionId
            val ratio = settings.value
            val callback = ExportCallback(session, generation, file, prepared)
            val localPath = file.absolutePath.trim()
            if (localPath.isEmpty()) {
                // Validation errors go to the export callback as a GenerateException rather than
                // through failCompose, and no request is sent.
                callback(Result.failure<ComposeResult>(GenerateException("invalid_request", "local_path is required")))
                return
            }
            // Rejects NaN, both infinities, zero and negatives.
            if (!focalLength.isFinite() || focalLength <= 0.0) {
                callback(Result.failure<ComposeResult>(GenerateException("invalid_request", "focal_length must be a positive number")))
                return
            }
            AppLog.info("XtAiComposeService", "generate start focal=$focalLength ratio=$ratio")
            val startedAt = SystemClock.uptimeMillis()
            val params = JSONObject()
            for ((name, value) in mapOf("target_aspect_ratio" to ratio, "operation_id" to operationId)) {
                params.put(name, value)
            }
            params.put("local_path", localPath)
            params.put("focal_length", focalLength)
            RequestTracker.send(
                sessionId,
                "business.aiCamera",
                "generate",
                params.toString(),
                40_000L,
                GenerateCallback(startedAt, callback)
            )
        }.onFailure { error ->
            AppLog.warn(
                "XtAiCameraPage",
                "compose input failed id=$operationId stage=$stage sourceBytes=${sourceBytes.size} elapsedMs=${completedAt - queuedAt} queueMs=$queueMs error=${error.javaClass.simpleName} at=${error.stackTrace.firstOrNull()}"
            )
            // output is null when the failure came before the file path was set, so nothing is
            // deleted then.
            output?.delete()
            session.failCompose(ErrorReason.OTHER, generation)
        }
    }
}
