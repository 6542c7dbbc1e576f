package app.camera

import android.view.View
import app.log.AppLog

/**
 * Logs the size of the compose error dialog once it has been laid out with a non-empty size.
 */
internal class ErrorDialogLayoutListener(
    private val target: ErrorDialogView,
    @Suppress("UNUSED_PARAMETER") owner: CameraPage,
    private val kind: ErrorReason,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        // Zero or negative sizes are ignored until a real layout arrives.
        if (r <= l || b <= t) return
        // Removed before logging, so the size is logged only once per listener.
        target.removeOnLayoutChangeListener(this)
        AppLog.debug("XtAiCameraPage", "compose error dialog laidOut kind=$kind size=${r - l}x${b - t}")
    }
}
