package app.camera

import android.content.Context
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.acos
import kotlin.math.max

// Tracks the device pose from the rotation-vector sensor and projects the
// guide direction onto the screen.
class PoseSensorListener(context: Context) : SensorEventListener {
    var paused = false
    // Set once the first sensor sample has arrived.
    @Volatile var hasPose = false
    @Volatile var poseTimestampMs = 0L
    var guideRotation: FloatArray? = null
    var lastPoseMs = 0L
    /** Set once registerListener succeeded for this compose. */
    var registered = false
    /** Guidance hold: the target being held and since when (0 = no hold). */
    var holdTarget: PointF? = null
    var holdStartedAt = 0L
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * The game rotation vector, which ignores the magnetometer, is preferred; rotationSensor is
     * null when the device has neither.
     */
    val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
        ?: sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    val currentRotation = FloatArray(9)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ROTATION_VECTOR &&
            event.sensor.type != Sensor.TYPE_GAME_ROTATION_VECTOR
        ) return
        // The previous matrix is copied before it is overwritten; there is none on the first
        // sample.
        val previousRotation = if (hasPose) currentRotation.clone() else null
        SensorManager.getRotationMatrixFromVector(currentRotation, event.values)
        // Sensor timestamps are in nanoseconds; dividing by 1_000_000 gives ms on the same clock
        // as elapsedRealtime, which poseAgeMs relies on.
        val sinceLastMs = event.timestamp / 1_000_000L - poseTimestampMs
        if (previousRotation != null && sinceLastMs >= 1L && sinceLastMs < 151L) {
            // Rotation angle between the two samples from the trace of R1^T * R2; the result is not used.
            val trace = previousRotation.indices.sumOf { (previousRotation[it] * currentRotation[it]).toDouble() }
            acos(((trace - 1.0) * 0.5).coerceIn(-1.0, 1.0))
        }
        // hasPose is set only after the matrix is written, so readers that see it true find a
        // filled matrix.
        hasPose = true
        poseTimestampMs = event.timestamp / 1_000_000L
    }

    // Projects the guide direction into canvas coordinates; null when it points away
    // from the camera or lands too far outside the canvas.
    fun projectToScreen(
        canvasW: Float, canvasH: Float,
        docW: Float, docH: Float,
        info: LensGeometry,
    ): PointF? {
        val g = guideRotation ?: return null
        // The matrix is copied so a sensor update mid-computation cannot mix two poses.
        val cur = if (hasPose) currentRotation.clone() else return null
        if (docW <= 1f || docH <= 1f || canvasW <= 1f || canvasH <= 1f) return null
        // Rotate the guide direction into the current device frame (transposed rotation).
        val phone = floatArrayOf(
            cur[0] * g[0] + cur[3] * g[1] + cur[6] * g[2],
            cur[1] * g[0] + cur[4] * g[1] + cur[7] * g[2],
            cur[2] * g[0] + cur[5] * g[1] + cur[8] * g[2],
        )
        val vx = phone[0]
        val vy = phone[1]
        val forward = -phone[2]
        // Directions behind or nearly perpendicular to the camera (forward at most 0.05) cannot be
        // projected meaningfully.
        if (forward <= 0.05f) return null
        // Pinhole projection into image pixels, then fit into the canvas.
        val imageX = info.focalX() * vx / forward + 0.5f * docW
        val imageY = 0.5f * docH - info.focalY() * vy / forward
        val fitted = fitToView(PointF(imageX, imageY), docW, docH, canvasW, canvasH)
        // Points up to 45% of the larger canvas side outside the canvas are still returned, so the
        // guide can point off-screen. For a 1080x1920 canvas the margin is 864 px.
        val offset = 0.45f * max(canvasW, canvasH)
        return if (fitted.x < -offset || fitted.y < -offset ||
            fitted.x > canvasW + offset || fitted.y > canvasH + offset
        ) null else fitted
    }

    // Current pose, only when the last sample is less than 151 ms old.
    fun freshPose(): PoseSnapshot? {
        if (hasPose) {
            val age = poseAgeMs()
            // A negative age means no sample yet; older samples are treated as stale.
            if (age >= 0L && age < 151L) {
                return PoseSnapshot(currentRotation.clone(), poseTimestampMs)
            }
        }
        return null
    }

    // Age of the last sample in ms; -1 when no sample has arrived yet.
    fun poseAgeMs(): Long =
        if (poseTimestampMs == 0L) -1L else SystemClock.elapsedRealtime() - poseTimestampMs

    companion object {
        // Maps an image point into a view that the image fills with a centre crop.
        @JvmStatic
        fun fitToView(imagePoint: PointF, imgW: Float, imgH: Float, viewW: Float, viewH: Float): PointF {
            // The larger scale makes the image cover the view, cropping the overflow equally on
            // both sides. A 4000x3000 image in a 1080x1920 view gives scale 0.64 and x offset
            // -740.
            val scale = max(viewW / imgW, viewH / imgH).coerceAtLeast(1e-6f)
            val drawnW = imgW * scale
            val drawnH = imgH * scale
            val x = (viewW - drawnW) * 0.5f + imagePoint.x * scale
            val y = (viewH - drawnH) * 0.5f + imagePoint.y * scale
            return PointF(x,y)
        }
    }
}
