/*
 * Handles a Lottie load failure of the compose scan animation by logging the error and hiding the
 * view.
 */
package app.camera

import android.view.View
import app.log.AppLog
import com.airbnb.lottie.LottieListener

/** The scan animation failed to load: logged, and the scan view stays hidden. */
class ScanFailureListener(val page: CameraPage) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        AppLog.warn("XtAiCameraPage", "compose scan animation failed: ${result.message}")
        // GONE also removes the view from the layout.
        page.scanAnimation.visibility = View.GONE
    }
}
