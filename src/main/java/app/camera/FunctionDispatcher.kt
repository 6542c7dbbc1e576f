/*
 * Routes two-argument callbacks into a CameraPage by a fixed selector. Selector 0 gates visual
 * alignment results: it maps the normalized center into guide-rect pixels and accepts a point only
 * after two consecutive nearby confirmations. It then appends an aligned flag to the page's
 * five-entry tracking history. Selectors 1 to 3 handle tap-to-focus, zoom and exposure, and any
 * other selector shows the album panel at a chosen index; every branch returns Unit.
 */
package app.camera

import android.graphics.PointF
import android.os.SystemClock
import android.view.View
import app.log.AppLog
import kotlin.math.hypot

// Callbacks from CameraPage, picked by selector.
class FunctionDispatcher(
    private val selector: Int,
    private val owner: CameraPage
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (selector) {
            0 -> {
                val alignment = first as AlignmentResult
                val timestamp = second as Long
                val point = alignment.center
                val history = owner.trackingQueue
                if (owner.cameraReady && owner.uiState.composePhase == ComposePhase.GUIDING) {
                    val guide = owner.computeGuideRect()
                    val visualPoint = point?.let {
                        PointF(guide.width() * it.x, guide.height() * it.y)
                    }
                    // A point counts as confirmed only when confidence is at least 0.5, ratio is
                    // at least 0.25 and there are six or more inliers.
                    val confirmed = visualPoint != null && point != null &&
                            alignment.confidence >= 0.5 &&
                            alignment.ratio >= 0.25 &&
                            alignment.inliers >= 6
                    val accepted: Boolean
                    if (confirmed && visualPoint != null) {
                        val previousPoint = owner.predictedPoint
                        // Jumps are limited to 8% of the larger guide side, for example 80 px for
                        // a 1000x800 guide. Within that limit the counter grows; otherwise it
                        // restarts at 1.
                        val jumpLimit = maxOf(guide.width(), guide.height()) * 0.08f
                        owner.trackFailures =
                            if (previousPoint != null &&
                                hypot(
                                    visualPoint.x - previousPoint.x,
                                    visualPoint.y - previousPoint.y
                                ) <= jumpLimit
                            ) {
                                owner.trackFailures + 1
                            } else {
                                1
                            }
                        owner.predictedPoint = visualPoint
                        // A point is accepted only from the second consecutive close confirmation
                        // onward, so the first confirmed frame only sets the prediction.
                        if (owner.trackFailures >= 2) {
                            owner.trackedPoint = visualPoint
                            owner.lastTrackedPoint = owner.mapGuidancePoint()
                            owner.lastTrackMs = timestamp
                            accepted = true
                        } else {
                            accepted = false
                        }
                    } else {
                        owner.predictedPoint = null
                        owner.trackFailures = 0
                        accepted = false
                    }
                    // True when the point was accepted and the alignment is reliable.
                    owner.trackingReliable = accepted && alignment.isReliable
                    // Aligned means the reliable point lies within 28 dp of the guide center. A
                    // normalized center of (0.5, 0.5) maps to (500, 400) in a 1000x800 guide,
                    // which is exactly centered.
                    val aligned = owner.trackingReliable && visualPoint != null &&
                            hypot(visualPoint.x - guide.width() / 2f, visualPoint.y - guide.height() / 2f) <= owner.dpF(28f)
                    history.addLast(timestamp to aligned)
                    // Only the five newest samples are kept.
                    while (history.size > 5) history.removeFirst()
                    AppLog.info("Camera-Intro", "visual gate generation=${owner.composeGeneration} accepted=$accepted reliable=${alignment.isReliable} consecutive=${owner.trackFailures} aligned=$aligned reason=${alignment.reason} ageMs=${SystemClock.uptimeMillis() - timestamp}")
                }
            }
            1 -> {
                val x = first as Float
                val y = second as Float
                // Taps are ignored until the focus view has a size, because the tap is normalized
                // by that size.
                if (owner.focusView.width <= 0 || owner.focusView.height <= 0) return Unit
                val normalized = owner.previewView.mapToVisiblePreview(
                    x / owner.focusView.width,
                    y / owner.focusView.height
                )
                val controller = owner.cameraController
                // Focus is skipped when the mapping yields no point or no controller exists yet.
                if (normalized == null || controller == null) return Unit
                controller.triggerFocus(normalized.x, normalized.y)
            }
            2 -> {
                val value = first as Float
                second as Boolean
                owner.setZoom(value)
                // While guiding, a zoom change clears the pose listener's last pose time.
                if (owner.uiState.composePhase == ComposePhase.GUIDING) owner.poseSensorListener?.lastPoseMs = 0L
            }
            3 -> {
                val value = first as Float
                second as Boolean
                val range = owner.lensInfo
                // The quick exposure level is stored only when lens info is known, while the
                // controller's compensation is set either way.
                if (range != null) owner.exposureBias = range.exposureQuickLevelFor(value)
                val controller = owner.cameraController
                if (controller != null) controller.setExposureCompensation(value)
            }
            else -> {
                val items = first as List<XtAiPhotoRecord>
                val selectedIndex = second as Int
                owner.albumPanel.bind(items, selectedIndex)
                owner.albumPanel.visibility = View.VISIBLE
            }
        }
        return Unit
    }
}
