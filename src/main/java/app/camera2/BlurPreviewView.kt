/*
 * Shows the camera preview in a TextureView, scales and rotates it to fill the view, and hands a
 * downscaled copy of frames to a background task for the border blur. The surface listener
 * callbacks drive the lifecycle. When the surface becomes available, a LutPreviewRenderer is built
 * on it and given the current LUT and palette. When the surface is destroyed, the camera page is
 * stopped and the renderer released. Settings reach the renderer by posting onto its handler. Each
 * change that alters the blur bumps renderVersion and zeroes lastFrameNs, so the next frame is
 * sampled at once.
 */
package app.camera2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import app.camera.CameraPage
import app.camera.FilterApplyCallback
import app.camera.Lut3D
import app.camera.PaletteValues
import app.log.AppLog
import app.log.DispatchAction
import app.callback.ControllerRef
import app.capture.ChipTapListener
import kotlin.jvm.internal.Ref
import java.util.concurrent.Executors

@SuppressLint("ViewConstructor")
class BlurPreviewView(context: Context) :
        FrameLayout(context),
        TextureView.SurfaceTextureListener {
    val textureView = TextureView(context)
    var callbackRef: ControllerRef? = null
    var renderer: LutPreviewRenderer? = null
    @set:JvmName("assignPalette")
    var palette = PaletteValues()
    /**
     * Single background thread that runs each BitmapTransformTask, so blur frames are processed
     * one at a time in submission order.
     */
    val executor = Executors.newSingleThreadExecutor()
    var frameCount: Int = 0
    var sensorOrientation: Int = 0
    var frontCamera: Boolean = false
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A value of zero or less turns blur sampling off in onSurfaceTextureUpdated; a real change
     * outdates earlier frames and lets the next frame skip the throttle.
     */
    var borderBlurAspect: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                renderVersion++
                lastFrameNs = 0
            }
        }
    var sensorOrientationDegrees: Int = 90

    var lut: Lut3D? = null
    var blurFrameListener: ((Bitmap) -> Unit)? = null
    /**
     * Generation counter bumped on LUT, palette, aspect, transform and surface changes; each
     * sampled frame records the value current when it was taken.
     */
    var renderVersion: Int = 0
    /**
     * Set when a blur frame is handed to the executor; while it is true, onSurfaceTextureUpdated
     * skips new frames.
     */
    var isRendering = false
    /**
     * Holds SystemClock.uptimeMillis of the last sampled frame, so the value is in milliseconds;
     * zero lets the 100 ms throttle pass at once.
     */
    var lastFrameNs = 0L
    /**
     * Copy of the last transform applied to the texture view, read by mapToVisiblePreview; it is
     * replaced as a whole, never mutated in place.
     */
    @Volatile var transformMatrix = Matrix()
    @Volatile private var lastWidth = 1f
    @Volatile private var lastHeight = 1f
    /**
     * Lets showBlurError log only the first failure.
     */
    @Volatile private var errorReported = false
    var released = false

    /**
     * Wraps the consumer in a FrameCallback and installs it on the renderer's handler thread, or
     * clears it when null; with no renderer the value waits until onSurfaceTextureAvailable
     * reassigns it.
     */
    var trackingConsumer: ((Bitmap, Long, Matrix) -> Unit)? = null
        set(value) {
            field = value
            val r = renderer
            if (r != null) {
                val consumer = if (value == null) null else FrameCallback(0, this, value)
                r.handler.post { r.onBitmapCaptured = consumer }
            }
        }

    /**
     * Stores the LUT and palette so a later renderer starts with them; with no renderer the
     * callback gets false at once, otherwise the result is routed through DispatchAction.
     */
    fun setLut(filter: Lut3D?, palette: PaletteValues, callback: FilterApplyCallback?) {
        this.palette = palette
        this.lut = filter
        val r = renderer
        if (r == null) {
            callback?.invoke(false)
        } else {
            r.renderFrame(filter, callback?.let { DispatchAction(this, r, it, 1) }, values = palette)
        }
        renderVersion++
        lastFrameNs = 0
    }

    init {
        textureView.alpha = 0f
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    
    val bitmap: Bitmap? get() = textureView.bitmap

    /** Sets the preview frame size, sensor orientation and facing, then the view transform. */
    fun configure(width: Int, height: Int, orientation: Int, front: Boolean) {
        // Frame width and height are kept in frameCount and sensorOrientation, which
        // updateTransform reads as the buffer dimensions.
        frameCount = width
        sensorOrientation = height
        sensorOrientationDegrees = orientation
        frontCamera = front
        updateTransform()
    }

    /**
     * Maps a view point (0..1 each way) to the point of the shown preview image (0..1 each way)
     * under it, undoing the view transform; null when it falls outside the image.
     */
    fun mapToVisiblePreview(nx: Float, ny: Float): PointF? {
        if (width <= 0 || height <= 0) return null
        val inverse = Matrix()
        // A singular transform cannot be undone, so no point is returned.
        if (!transformMatrix.invert(inverse)) return null
        val point = floatArrayOf(nx * width, ny * height)
        inverse.mapPoints(point)
        val x = point[0] / width
        val y = point[1] / height
        return if (x < 0f || x > 1f || y < 0f || y > 1f) null else PointF(x, y)
    }

    /**
     * Builds a center-crop matrix: the buffer is scaled by the larger view-to-buffer ratio so it
     * covers the view, then counter-rotated for the display. Example: view 1080x2400, frame
     * 1920x1080, sensor 90, display 0, back camera gives rotation 90, bufferW 1080/1080=1 and
     * bufferH 2400/1920=1.25. The scale is then 1.25, so setScale(1.25, 1) crops the sides.
     */
    fun updateTransform() {
        val vw = width.toFloat()
        val vh = height.toFloat()
        // Nothing is done until the view is laid out and configure has supplied a frame size.
        if (vw <= 0f || vh <= 0f || frameCount <= 0 || sensorOrientation <= 0) return

        val displayRotation =
                when (display?.rotation) {
                    Surface.ROTATION_90 -> 90
                    Surface.ROTATION_180 -> 180
                    Surface.ROTATION_270 -> 270
                    else -> 0
                }
        // Front cameras subtract the display rotation and back cameras add it: with sensor 90 and
        // display 90, front gives 0 and back gives 180.
        val apply = if(frontCamera) 1 else -1
        val rotation = 
            ((sensorOrientationDegrees - apply * displayRotation + 360)%360)
        val isRotated90or270 = rotation % 180 != 0

        val bufferW: Float
        val bufferH: Float
        // At sensor orientation 0 the pairing of frame width and height with the view axes is
        // swapped.
        if (sensorOrientationDegrees == 0) {
            bufferW = vw / if (isRotated90or270) frameCount else sensorOrientation
            bufferH = vh / if (isRotated90or270) sensorOrientation else frameCount
        } else {
            bufferW = vw / if (isRotated90or270) sensorOrientation else frameCount
            bufferH = vh / if (isRotated90or270) frameCount else sensorOrientation
        }
        val scaleFactor = maxOf(bufferW, bufferH)
        val pivotX = vw / 2f
        val pivotY = vh / 2f
        val matrix = Matrix().apply { 
            if(isRotated90or270) {
                setScale(scaleFactor / bufferW, scaleFactor / bufferH, pivotX, pivotY)
            } else {
                setScale((vh / vw / bufferH) * scaleFactor, (vw / vh / bufferW) * scaleFactor, pivotX, pivotY)
            }
            postRotate(-displayRotation.toFloat(), pivotX, pivotY)
        }
        // Only a real size or matrix change outdates blur frames; Matrix equality compares values.
        if (lastWidth != vw || lastHeight != vh || transformMatrix != matrix) {
            renderVersion++
            lastFrameNs = 0
        }
        lastWidth = vw
        lastHeight = vh
        transformMatrix = Matrix(matrix)
        textureView.setTransform(matrix)
    }

    fun showBlurError(e: Throwable) {
        if (errorReported) return
        errorReported = true
        AppLog.error("XtAiPreviewView", "border blur failed: ${e.message}")
    }

    fun setFilterRevealProgress(progress: Float) {
        val r = renderer ?: return
        r.handler.post { r.setFilterRevealProgress(progress) }
    }

    fun setPalette(values: PaletteValues) {
        palette = values
        val r = renderer
        if (r != null) r.handler.post { r.setPalette(values) }
        renderVersion++
        lastFrameNs = 0
    }

    /**
     * The texture view is forced to fill this layout exactly; the transform is recomputed only
     * when the bounds changed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val h = b - t
        textureView.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY),
        )
        textureView.layout(0, 0, w, h)
        if (changed) updateTransform()
    }
    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        if(released) return
        textureView.alpha = 0f
        updateTransform()
        // Both listeners hold the reference so they can tell whether this renderer is still current.
        val newRenderer = Ref.ObjectRef<LutPreviewRenderer>()
        newRenderer.element = LutPreviewRenderer(
                st,
                RendererListener(2, this, newRenderer),
                ChipTapListener(2, this, newRenderer),
        )
        renderer = newRenderer.element
        // The new renderer starts with the current LUT and palette and no completion callback.
        renderer!!.renderFrame(this.lut, null, values = this.palette)
        val started = newRenderer.element
        // onPause is posted to the new renderer's own handler thread.
        started.handler.post { started.onPause() }
        // Self-assignment reruns the setter so the new renderer receives the tracking consumer.
        this.trackingConsumer = trackingConsumer
    }

    /**
     * Bumps the version so blur frames in flight are outdated, stops the page's camera, and queues
     * release on the renderer thread; returning true lets the TextureView release the
     * SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        renderVersion++
        callbackRef?.let {
            val page = it.page as CameraPage
            page.previewTexture = null
            page.cameraReady = false
            page.stopGuidance()
            page.cameraController?.release()
            page.cameraController?.advanceEpoch()
        }
        val r = renderer
        if (r != null) r.handler.post { r.release() }
        renderer = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        updateTransform()
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        val aspect = borderBlurAspect
        // Sampling is skipped when blur is off, a frame is still being processed, or the view is
        // released or not laid out.
        if (aspect <= 0f || isRendering || released || width <= 0 || height <= 0) return
        val now = SystemClock.uptimeMillis()
        // At most one frame every 100 ms is sampled.
        if (now - lastFrameNs < 100) return
        // Frames shrink to at most 160 pixels wide with aspect kept; for example, 1080x1920
        // becomes 160x284.
        val w = minOf(width, 160)
        val h = maxOf(1, (height * w.toFloat() / width).toInt())
        // A failed getBitmap is logged once through showBlurError, and the frame is dropped.
        val rawBitmap = runCatching {
            textureView.getBitmap(w, h)
        }.getOrElse { error ->
            showBlurError(error)
            null
        } ?: return
        val scaleX = w.toFloat() / width
        val scaleY = h.toFloat() / height
        // The view transform is wrapped in the downscale (undo, transform, redo) so it maps the
        // small bitmap the way it maps the full view.
        val transform = Matrix(textureView.getTransform(Matrix())).apply {
            preScale(1f / scaleX, 1f / scaleY)
            postScale(scaleX, scaleY)
        }

        // Records the version at capture time and marks a frame in flight before handing it to the
        // executor thread.
        val frameGeneration = renderVersion
        isRendering = true
        lastFrameNs = now
        executor.execute(BitmapTransformTask(this, rawBitmap, transform, w, h, aspect, frameGeneration))
    }

    companion object {
        const val DEFAULT_ORIENTATION = 0
    }
}
