/*
 * Keeps one screenshot watch registered exactly while enabled and active are both true,
 * reconciling through refresh. Callers set the flags and then call refresh, which changes nothing
 * when the registration already matches. Each new callback or observer receives the current
 * generation, and recentIds, since and executor are the state that the check and query code reads.
 */
package app.capture

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Watches for screenshots while Dart has enabled listening and the activity is in front, and
 * reports each one to Dart as onScreenshot on [channel]. Every start or stop of the watch begins a
 * new generation, so checks scheduled for an earlier one do nothing.
 */
class ScreenshotMonitor(
    @JvmField val activity: Activity,
    @JvmField val channel: MethodChannel,
) {
    @JvmField val context: Context = activity
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
    /** Runs the MediaStore queries off the main thread. */
    @JvmField val executor: Executor = Executors.newSingleThreadExecutor { Thread(it, "XtScreenshotQuery").apply { isDaemon = true } }
    /**
     * Bumped on every start and stop, and the value handed to a new callback or observer marks its
     * watch: start gives 1, stop 2, the next start 3.
     */
    @JvmField var generation: Int = 0
    @JvmField var enabled: Boolean = false
    @JvmField var active: Boolean = false
    /** Media ids already reported, oldest first. */
    @JvmField val recentIds: MutableSet<Long> = LinkedHashSet()
    /** When the current watch began (ms): the MediaStore query looks no further back. */
    @JvmField var since: Long = 0L

    private var observer: SettingsObserver? = null
    private var captureCallback: ScreenCaptureAdapter? = null

    /**
     * Starts or stops the watch to match enabled && active: on API 34+ through the screen-capture
     * callback alone (it has no media id to de-duplicate against the MediaStore), below through the
     * MediaStore observer.
     */
    fun refresh() {
        val watch = enabled && active
        // Registered means either listener is set; with enabled true, active false and nothing
        // registered, this returns without touching generation.
        if (watch == (observer != null || captureCallback != null)) return
        generation++
        if (watch) {
            // Set before registering, so the first callback already sees this watch's start time.
            since = System.currentTimeMillis()
            if (Build.VERSION.SDK_INT >= 34) {
                val adapter = ScreenCaptureAdapter(ScreenshotCheck(generation, this))
                activity.registerScreenCaptureCallback(activity.mainExecutor, adapter)
                captureCallback = adapter
            } else {
                val settingsObserver = SettingsObserver(this, generation, handler)
                context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, settingsObserver)
                observer = settingsObserver
            }
        } else {
            // Both are cleared on stop, whichever branch registered one.
            observer?.let { context.contentResolver.unregisterContentObserver(it) }
            observer = null
            captureCallback?.let { activity.unregisterScreenCaptureCallback(it) }
            captureCallback = null
        }
    }
}
