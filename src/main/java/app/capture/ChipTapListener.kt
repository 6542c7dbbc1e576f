/*
 * Runs one of five unrelated callbacks chosen by kind, casting owner and argument to whatever that
 * branch expects, so each creator must pair the kind with matching objects or the cast throws.
 * Kind 1 applies a border-list result to a BorderManager, kinds 2 and 3 forward to a preview view
 * and a filter panel, kind 0 unregisters a screen capture callback, and every other kind ends an
 * ad plugin with a failure reason.
 */
package app.capture

import android.app.Activity
import app.camera.BorderManager
import com.qq.e.comm.util.AdError
import app.dispatch.DeferredCall
import app.camera3.FilterPanel
import kotlin.jvm.internal.Ref
import app.log.AppLog
import org.json.JSONObject
import app.camera2.BlurPreviewView
import tencent.splash.TencentSplashAdPlugin

class ChipTapListener(
    val kind: Int,
    val owner: Any?,
    val argument: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (owner as Activity).unregisterScreenCaptureCallback(argument as Activity.ScreenCaptureCallback)
            1 -> {
                val outcome = owner as Result<*>
                val manager = argument as BorderManager
                val error = outcome.exceptionOrNull()
                if (error == null) {
                    val json = outcome.getOrNull() as JSONObject
                    val borders = BorderManager.parseBorders(json)
                    val length = json.optJSONArray("list")?.length() ?: 0
                    // A non-empty list that parses to no borders is rejected without touching
                    // borders or loaded, so earlier data survives; for example 3 raw items and 0
                    // parsed borders log "rejected 3 invalid items". An empty or missing list
                    // falls through to the else branch and loads an empty set.
                    if (length > 0 && borders.isEmpty()) {
                        manager.requested = false
                        AppLog.warn("XtAiBorderRepository", "listBorders rejected $length invalid items")
                        manager.notifyCallbacks()
                    } else {
                        manager.borders = borders
                        manager.loaded = true
                        manager.requested = false
                        // The manifest write is best effort: a failed write is swallowed and
                        // loading still completes.
                        runCatching { manager.manifestFile.writeText(json.toString()) }
                        AppLog.debug("XtAiBorderRepository", "listBorders loaded count=${borders.size}")
                        // Every image URL of each border, including each cloud variant's frame
                        // image, is requested before callbacks are notified.
                        for (border in manager.borders) {
                            manager.requestImage(border.coverUrl)
                            manager.requestImage(border.iconUrl)
                            manager.requestImage(border.logoImageUrl)
                            val variants = border.cloudVariants
                            if (variants != null) {
                                for (variant in variants.values) {
                                    manager.requestImage(variant.frameImageUrl)
                                }
                            }
                        }
                        manager.notifyCallbacks()
                    }
                } else {
                    manager.requested = false
                    AppLog.warn("XtAiBorderRepository", "listBorders failed: ${error.message}")
                    manager.notifyCallbacks()
                }
            }
            2 -> {
                val view = owner as BlurPreviewView
                val pending = argument as Ref.ObjectRef<*>
                view.mainHandler.post(DeferredCall(23, view, pending))
            }
            3 -> {
                val panel = owner as FilterPanel
                val code = argument as String
                // The highlight is stored and redrawn before the selection callback runs, so the
                // callback sees the updated panel.
                panel.highlightCode = code
                panel.refreshHighlights()
                panel.onFilterSelected?.invoke(code)
            }
            else -> {
                val plugin = owner as TencentSplashAdPlugin
                val error = argument as AdError
                // With error code 5 and message "x", the finish reason is "ad_failed:5:x".
                plugin.finish("ad_failed:${error.errorCode}:${error.errorMsg}")
            }
        }
    }
}
