/*
 * Runs only while compose is guiding and switches to zooming first, so a repeat call does nothing;
 * it then posts a frame callback tagged with the compose generation and start time.
 */
package app.camera

import android.view.Choreographer
import app.log.AppLog
import kotlin.math.sqrt

/**
 * A page action run on completion: mode 0 follows the target lock of the compose guidance and
 * zooms to the focal length the server composed for (ComposePhase.ZOOMING, driven frame by frame
 * by [ZoomFrameCallback], which finishes the compose).
 */
class ActivateAction(private val page: CameraPage, private val mode: Int) : () -> Unit {
    override fun invoke() {
        if (page.uiState.composePhase != ComposePhase.GUIDING) return
        page.uiState.composePhase = ComposePhase.ZOOMING
        val from = page.currentZoom
        // Without usable focal data the target equals the current zoom.
        val to = targetZoom() ?: from
        AppLog.info("Camera-Intro", "zoom start generation=${page.composeGeneration} mode=$mode from=$from to=$to")
        val callback = ZoomFrameCallback(page, page.composeGeneration, System.nanoTime(), from, to)
        page.tickCallback = callback
        Choreographer.getInstance().postFrameCallback(callback)
        page.renderControls(true)
    }

    /** The server's 35 mm focal length over the lens's own 35 mm equivalent, within the lens's zoom range. */
    private fun targetZoom(): Float? {
        val focal = page.composeResult?.exifFocalLength?.trim()?.toFloatOrNull() ?: return null
        val geometry = page.lensGeometry ?: return null
        val diagonal = sqrt(geometry.sensorWidth * geometry.sensorWidth + geometry.sensorHeight * geometry.sensorHeight)
        if (focal <= 0f || diagonal <= 0f || geometry.focalLength <= 0f) return null
        // 43.27 mm is a 36×24 mm frame's diagonal, so this is the lens's 35 mm equivalent; e.g.
        // 4.5 mm on a 7.2 mm sensor diagonal gives about 27 mm, so a server focal of 54 means zoom
        // 2.
        val base35 = geometry.focalLength * 43.27f / diagonal
        val range = page.lensInfo ?: return focal / base35
        return (focal / base35).coerceIn(range.minBusinessZoom, range.maxBusinessZoom)
    }
}
