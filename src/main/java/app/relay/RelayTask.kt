/*
 * When run, appends its one result to the channel's results list, on whichever thread runs it.
 */
package app.relay

import app.camera.CameraChannel

/** Hands a result to the camera channel on its thread. */
class RelayTask(@JvmField val kind: Int, @JvmField val result: Result<*>, @JvmField val channel: CameraChannel) : Runnable {
    override fun run() {
        channel.results.add(result)
    }
}
