/*
 * Copies each JPEG image's bytes out of the reader and passes them, with the image size, to the
 * backend's active capture.
 */
package app.camera2

import android.media.ImageReader

/**
 * The JPEG reader's listener: copies the newest image's bytes, closes the image and hands the
 * bytes to the backend for the capture in flight.
 */
class ImageAvailableListener(private val controller: Camera2Backend) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        val width = image.width
        val height = image.height
        // use closes the image even when the copy throws, which frees the reader's slot.
        val bytes = image.use {
            val buffer = it.planes[0].buffer
            ByteArray(buffer.remaining()).also { copy -> buffer.get(copy) }
        }
        // With no capture in flight the bytes are dropped; the image is already closed by then.
        val captureId = controller.activeCaptureId ?: return
        controller.onCaptureResult(captureId, bytes, width, height)
    }
}
