/*
 * Logs a diagnostic record after a video trim export fails, and is run as a Runnable. It opens the
 * source with MediaExtractor to describe its first video track. It then sends one
 * VIDEO_TRIM_FAILED error to the logger. That error combines device details, whether the source
 * file exists and its size, the trim range, the track details, and the export error's code and
 * cause.
 */
package app.media

import android.media.MediaExtractor
import android.os.Build
import export.ExportException
import formats.MediaFormatUtils
import logging.Logger
import java.io.File

class VideoTrimFailureReporter(
    @JvmField val logger: Logger,
    @JvmField val error: ExportException,
    owner: VideoTrimStrategy,
    @JvmField val sourcePath: String,
    @JvmField val startMs: Int,
    @JvmField val endMs: Int,
) : Runnable {
    override fun run() {
        val message = error.message ?: "Video trim failed"
        val srcFile = File(sourcePath)
        val extractor = MediaExtractor()
        // Details of the first video track in the source, or the reason it could not be read
        val track: Map<String, Any?> = try {
            // setDataSource can throw for a missing or unreadable file. The catch turns that into
            // an error entry rather than losing the whole report.
            extractor.setDataSource(sourcePath)
            var info: Map<String, Any?> = emptyMap()
            // Stops at the first track whose mime starts with "video/". With no such track, info
            // stays empty and every track field below logs null.
            for (index in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(index)
                val mime = format.getString("mime") ?: ""
                if (mime.startsWith("video/")) {
                    info = mapOf(
                        Pair("mime", mime),
                        Pair("width", MediaFormatUtils.integerOrNull(format, "width")),
                        Pair("height", MediaFormatUtils.integerOrNull(format, "height")),
                        Pair("frameRate", MediaFormatUtils.integerOrNull(format, "frame-rate")),
                        Pair("rotationDegrees", MediaFormatUtils.integerOrNull(format, "rotation-degrees")),
                    )
                    break
                }
            }
            info
        } catch (e: Throwable) {
            mapOf(Pair("error", e.message ?: e.javaClass.name))
        } finally {
            // Runs on every path, success or exception, so the extractor is released before
            // logging.
            extractor.release()
        }
        logger.error(
            "VIDEO_TRIM_FAILED",
            message,
            mapOf(
                Pair("manufacturer", Build.MANUFACTURER),
                Pair("model", Build.MODEL),
                Pair("sdkInt", Build.VERSION.SDK_INT),
                Pair("srcExists", srcFile.exists()),
                Pair("srcLength", srcFile.length()),
                Pair("startMs", startMs),
                Pair("endMs", endMs),
                Pair("trackMime", track["mime"]),
                Pair("trackWidth", track["width"]),
                Pair("trackHeight", track["height"]),
                Pair("trackFrameRate", track["frameRate"]),
                Pair("trackRotation", track["rotationDegrees"]),
                Pair("trackError", track["error"]),
                Pair("exportErrorCode", error.errorCode),
                Pair("exportCauseClass", error.cause?.javaClass?.name),
                Pair("exportCauseMessage", error.cause?.message),
            )
        )
    }
}
