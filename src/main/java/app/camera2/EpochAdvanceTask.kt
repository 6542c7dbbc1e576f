/*
 * Releases the camera device after an epoch advance.
 */
package app.camera2

/**
 * Posted on the main thread after advanceEpoch: while [epoch] is still current, the device of the
 * old session is released, with its timers.
 */
class EpochAdvanceTask(private val epoch: Long, private val backend: Camera2Backend) : Runnable {
    override fun run() {
        // On a mismatch, a newer session owns the device and it is left running.
        if (epoch == backend.captureEpoch) {
            backend.release()
        }
    }
}
