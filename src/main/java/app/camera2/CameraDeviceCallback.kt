/*
 * Handles the state callbacks of a camera opened for one capture epoch and, once the device opens,
 * builds the session that PreviewSessionCallback then completes. The sessionId is compared with
 * controller.captureEpoch. A device that opens for an older epoch is closed without touching
 * controller state. A current device is stored on the controller, gets a JPEG ImageReader beside
 * the preview surface, and is asked for a capture session over both. Disconnects and errors always
 * close the device, but they are reported only for the current epoch.
 */
package app.camera2

import android.graphics.ImageFormat
import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.util.Size

class CameraDeviceCallback(
    private val sessionId: Long,
    private val controller: Camera2Backend,
    private val cameraId: String,
    private val previewSize: Size,
    private val pictureSize: Size
) : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {
        // A newer open has moved captureEpoch past this callback's token, so this device is
        // released and the controller keeps its current one.
        if (sessionId != controller.captureEpoch) {
            camera.close()
            return
        }
        controller.cameraDevice = camera
        // Example: a 1920x1080 preview gives 1920 / 1080 ≈ 1.78.
        controller.previewAspectRatio = previewSize.width.toFloat() / previewSize.height.toFloat()

        val previewSurface = controller.surface
        // The device stays stored on the controller here, and no reader or session is created.
        if (previewSurface == null || !previewSurface.isValid) {
            controller.reportError(
                controller.captureEpoch,
                "surface_invalid",
                "Preview surface is not valid"
            )
            return
        }

        // Up to two JPEG images can be held at once. Availability callbacks run on the
        // controller's callbackHandler.
        controller.imageReader = ImageReader.newInstance(
            pictureSize.width,
            pictureSize.height,
            ImageFormat.JPEG,
            2
        ).also { reader ->
            reader.setOnImageAvailableListener(
                ImageAvailableListener(controller),
                controller.callbackHandler
            )
        }

        // The session is configured with both the preview surface and the JPEG reader surface, so
        // later requests can target either one.
        val outputs = listOf(previewSurface, controller.imageReader!!.surface)
        // Only exceptions thrown synchronously by createCaptureSession land here. A failed
        // configuration arrives later in PreviewSessionCallback.onConfigureFailed.
        runCatching {
            camera.createCaptureSession(
                outputs,
                PreviewSessionCallback(sessionId, controller, camera, previewSurface, cameraId, previewSize, pictureSize),
                controller.callbackHandler
            )
        }.onFailure { error ->
            controller.reportError(
                controller.captureEpoch,
                "camera_configure_failed",
                error.message ?: "createCaptureSession failed"
            )
        }
    }

    override fun onDisconnected(camera: CameraDevice) {
        // The device is closed even for a stale epoch, so it is released whether or not the error
        // is surfaced.
        camera.close()
        if (sessionId == controller.captureEpoch) {
            controller.reportError(
                sessionId,
                "camera_disconnected",
                "Camera disconnected"
            )
        }
    }

    override fun onError(camera: CameraDevice, error: Int) {
        // The raw CameraDevice error code is put into the message unchanged.
        camera.close()
        if (sessionId == controller.captureEpoch) {
            controller.reportError(
                sessionId,
                "camera_error",
                "CameraDevice error=$error"
            )
        }
    }
}
