// Stands in for the camera_android plugin's error and result wrappers (camera.*).
package camera

class CameraError(val details: Any?, val code: String, override val message: String?) : Exception(message)

interface ErrorCallback {
    fun onError(message: String)
}

/** A pending plugin reply: fail() records the error once. */
open class PendingCameraResult {
    var error: CameraError? = null
    fun fail(error: CameraError) {
        if (this.error == null) this.error = error
    }
}

class ZoomLevelResult : PendingCameraResult()
class FocusPointResult : PendingCameraResult()
class ExposureOffsetResult : PendingCameraResult()
class ExposureModeResult : PendingCameraResult()
class FlashModeResult : PendingCameraResult()
class ExposurePointResult : PendingCameraResult()

class CameraEvents {
    val errors = ArrayList<String>()
    fun reportError(message: String) {
        errors.add(message)
    }
}

class CameraHandle(val events: CameraEvents = CameraEvents())

class CameraOperation(val camera: CameraHandle = CameraHandle())
