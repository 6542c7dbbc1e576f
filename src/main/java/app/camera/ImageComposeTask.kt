/*
 * Prepares a captured image off the main thread. It compresses the bytes for the chosen aspect
 * ratio, writes them to ai_camera_compose/<baseName>.jpg in the cache directory, and posts the
 * outcome with its timings to a ComposeResultTask on the main handler, whether it succeeded or
 * failed.
 */
package app.camera

import android.os.SystemClock
import app.util3.ImageComposer as RenderPipeline
import java.io.File

internal class ImageComposeTask(
    private val queuedAt: Long,
    private val session: CameraPage,
    private val sourceBytes: ByteArray,
    private val settings: AspectRatio,
    private val mirrored: Boolean,
    private val baseName: String,
    private val epoch: Long,
    private val focalLength: Double,
    private val operationId: String
) : Runnable {
    override fun run() {
        val startedAt = SystemClock.elapsedRealtime()
        val queueMs = startedAt - queuedAt
        var stage = "image_prepare"
        var prepareMs = 0L
        var writeMs = 0L
        var output: File? = null
        val result = runCatching {
            val prepared = RenderPipeline.compressBitmapForBudget(sourceBytes, settings, mirrored)
            prepareMs = SystemClock.elapsedRealtime() - queuedAt
            // stage names the step that was running if runCatching catches an error: it is still
            // image_prepare when compression throws, and file_write after that.
            stage = "file_write"
            val writeAt = SystemClock.elapsedRealtime()
            val directory = File(session.activity.cacheDir, "ai_camera_compose").apply { mkdirs() }
            // output is set before writing, so a partly written file can still be deleted by the
            // result task.
            output = File(directory, "$baseName.jpg")
            output!!.outputStream().use { stream ->
                stream.write(prepared.bytes)
            }
            writeMs = SystemClock.elapsedRealtime() - writeAt
            prepared to output!!
        }
        val completedAt = SystemClock.elapsedRealtime()
        session.mainHandler.post(
            ComposeResultTask(
                epoch,
                session,
                output,
                result,
                queueMs,
                completedAt,
                prepareMs,
                writeMs,
                focalLength,
                settings,
                operationId,
                stage,
                sourceBytes,
                queuedAt
            )
        )
    }
}
