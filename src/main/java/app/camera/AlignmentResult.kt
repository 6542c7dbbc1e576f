/*
 * Holds the diagnostics of one feature-match attempt and derives a confidence score and a
 * reliability verdict from them. Both are getters, so they are recomputed from the stored fields
 * on every read, including on instances made by copy().
 */
package app.camera

import android.graphics.PointF
import kotlin.math.max
import kotlin.math.min

// Outcome of a feature match (ORB by default) with its diagnostics.
data class AlignmentResult(
    val center: PointF? = null,
    val mode: String = "orb",
    val reason: String,
    val keypoints: Int = 0,
    val matches: Int = 0,
    val inliers: Int = 0,
    val ratio: Double = 0.0,
    val error: Double = 0.0,
    val sourceCoverage: Double = 0.0,
    val sceneCoverage: Double = 0.0,
) {
    /**
     * Blends the inlier ratio (weight 0.65) with inliers divided by matches clamped to 8..30
     * (weight 0.35), then caps the total at 1. Example: ratio 0.8, inliers 12, matches 40 gives
     * 0.52 + (12/30)*0.35 = 0.66.
     */
    val confidence: Double
        get() =
            min(
                1.0,
                ratio * 0.65 + min(1.0, inliers / max(8.0, min(30.0, matches.toDouble()))) * 0.35,
            )
    /**
     * Needs a center and all three thresholds. The example above fails at 0.66 < 0.72 even though
     * its ratio and inlier count pass.
     */
    val isReliable: Boolean
        get() =
            center != null &&
                confidence >= 0.72 &&
                ratio >= 0.55 &&
                inliers >= 8

    override fun toString(): String =
        "Result(center=$center, mode=$mode, reason=$reason, keypoints=$keypoints, matches=$matches, " +
            "inliers=$inliers, ratio=$ratio, error=$error, sourceCoverage=$sourceCoverage, " +
            "sceneCoverage=$sceneCoverage)"
}
