/*
 * Detects screenshots for a ScreenshotMonitor in two steps and also forwards a trim-memory level;
 * the three constructors differ only in parameter order, which fixes kind. Kind 1 queries recent
 * MediaStore images and, on the first screenshot-like match, posts a kind 0 task to the monitor's
 * handler, passing the media id in timestamp. Kind 0 checks that the observation session is still
 * current and the id is new before invoking onScreenshot on the channel.
 */
package app.capture

import android.os.Build
import android.provider.MediaStore
import android.util.Log
import io.sentry.android.core.AppComponentsBreadcrumbsIntegration
import java.util.Locale
import kotlin.math.max

class ScreenshotTask : Runnable {
    val kind: Int
    val owner: Any
    val requestId: Int
    val timestamp: Long

    /**
     * Here requestId is the monitor generation at query time and timestamp carries a media id.
     */
    constructor(requestId: Int, owner: ScreenshotMonitor, timestamp: Long) {
        kind = 0; this.requestId = requestId; this.owner = owner; this.timestamp = timestamp
    }
    /**
     * Here timestamp is the window start in milliseconds.
     */
    constructor(owner: ScreenshotMonitor, requestId: Int, timestamp: Long) {
        kind = 1; this.owner = owner; this.requestId = requestId; this.timestamp = timestamp
    }
    constructor(owner: AppComponentsBreadcrumbsIntegration, timestamp: Long, requestId: Int) {
        kind = 2; this.owner = owner; this.timestamp = timestamp; this.requestId = requestId
    }
    override fun run() {
        when (kind) {
            0 -> {
                val monitor = owner as ScreenshotMonitor
                val mediaId = timestamp
                val recentIds = monitor.recentIds
                // Only the current observation session reports, and each media id only once.
                if (requestId != monitor.generation || !monitor.enabled || !monitor.active || !recentIds.add(mediaId)) return
                // The set is held to 32 entries by dropping its first element after an add pushes
                // it past that size.
                if (recentIds.size > 32) recentIds.remove(recentIds.first())
                Log.d("XtScreenshotObserver", "screenshot_detected")
                monitor.channel.invokeMethod("onScreenshot", null, ScreenshotDeliveryLogger())
            }
            1 -> {
                val monitor = owner as ScreenshotMonitor
                val since = timestamp
                val currentTimeMillis = System.currentTimeMillis()
                val projection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_TAKEN
                )

                try {
                    monitor.context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        "${MediaStore.Images.Media.DATE_ADDED} >= ?",
                        arrayOf(((max(since, currentTimeMillis - 15_000) / 1_000).toString())),
                        "${MediaStore.Images.Media._ID} DESC"
                    )?.use { cursor ->
                        repeat(5) {
                            if (!cursor.moveToNext()) return@use
                            val mediaId = cursor.getLong(0)
                            val displayName = cursor.getString(1).orEmpty()
                            val location = cursor.getString(2).orEmpty()
                            val metadata = "$displayName/$location"
                                .lowercase(Locale.ROOT)
                            // Name and path are lowercased with Locale.ROOT, and a row lacking
                            // every keyword is skipped.
                            if (
                                "screenshot" !in metadata &&
                                "screen_shot" !in metadata &&
                                "screen-shot" !in metadata &&
                                "截屏" !in metadata &&
                                "截图" !in metadata
                            ) return@repeat
                            // DATE_TAKEN is in milliseconds; when it is not positive, DATE_ADDED
                            // seconds times 1000 is used.
                            val dateTaken = cursor.getLong(4)
                            val taken = dateTaken.takeIf { value -> value > 0 }
                                ?: cursor.getLong(3) * 1_000
                            // A one-second slack applies at both ends, and the image must be at
                            // most 15 s old: with since 100000 and now 130000, a time of 112000 is
                            // in range but 18 s old and rejected.
                            if (taken in (since - 1_000)..(currentTimeMillis + 1_000) &&
                                currentTimeMillis - taken <= 15_000
                            ) {
                                // Returning after the post means only the first match is reported
                                // per run.
                                monitor.handler.post(ScreenshotTask(requestId, monitor, mediaId))
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.w("XtScreenshotObserver", "query_failed type:${e.javaClass.simpleName}")
                }
            }
            else -> (owner as AppComponentsBreadcrumbsIntegration).onTrimMemory(requestId)
        }
    }
}
