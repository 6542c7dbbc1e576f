/*
 * Renders camera frames from an external OES texture through a 3D colour lookup table and a
 * palette grade onto a window surface built from sourceTexture, with all GL work on one handler
 * thread. Construction posts initEgl, which sets up EGL, the shader program and the camera
 * SurfaceTexture, and hands that texture to onSurfaceReady. renderFrame posts one request at a
 * time that may switch the LUT, which is uploaded as a 2D atlas texture and cached per Lut3D. When
 * the filter changes, the old LUT stays bound so the shader can sweep from old to new as
 * setFilterRevealProgress advances.
 */
package app.camera2

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.Surface
import app.camera.Lut3D
import app.camera.PaletteValues
import app.log.AppLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.math.ceil
import kotlin.math.sqrt

// ─────────────────────────────────────────────────────────────────────────────
// ── GL PREVIEW RENDERER ───────────────────────────────────────────────────────
// ─────────────────────────────────────────────────────────────────────────────

class LutPreviewRenderer(
    val sourceTexture: SurfaceTexture,
    val onSurfaceReady: (SurfaceTexture) -> Unit,
    val onFirstFrame: () -> Unit,
) {
    /**
     * The thread starts at construction, and every task posted through handler runs on it; GL
     * calls belong here because initEgl makes the context current on this thread.
     */
    val renderThread = HandlerThread("xtAiCameraGl").apply { start() }
    val handler = Handler(renderThread.looper)
    /**
     * The handles start as the EGL NO_ values; drawFrame and release compare against these to tell
     * whether setup has happened or teardown already ran.
     */
    var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    /**
     * Window Surface wrapping sourceTexture, which the EGL window surface renders into; release
     * frees it last.
     */
    var surface: android.view.Surface? = null
    /**
     * Consumes camera frames into cameraTextureId; null before initEgl finishes and after release,
     * which makes drawFrame return early.
     */
    var cameraTexture: SurfaceTexture? = null
    var cameraTextureId = 0
    /**
     * True from the moment renderFrame's posted task accepts a request until drawFrame or
     * failPendingFrame consumes it; while true, frame-available events do not post their own draw.
     */
    var frameCallbackPending = false
    /**
     * Completion callback of the pending request; it is cleared before being invoked so it fires
     * at most once.
     */
    var onFrameRendered: ((Boolean) -> Unit)? = null
    /**
     * Set once a camera frame has arrived; renderFrame with capture fails the request while this
     * is still false.
     */
    var frameAvailable = false
    var firstFrameShown = false
    var paused = false
    var onBitmapCaptured: ((Bitmap, Long) -> Unit)? = null
    /**
     * SurfaceTexture timestamp, in nanoseconds, of the last frame read back into a Bitmap; used to
     * throttle readback.
     */
    var lastCaptureTimestamp = 0L
    /**
     * Refilled on every draw by getTransformMatrix and passed to the vertex shader to map quad uv
     * to camera texture coordinates.
     */
    val texMatrix = FloatArray(16)
    /**
     * Offscreen target for Bitmap readback, created lazily on the first readback; texture, size
     * and buffer are reallocated together when the downscaled size changes.
     */
    var readbackTexture = 0
    var readbackFramebuffer = 0
    var readbackWidth = 0
    var readbackHeight = 0
    var readbackBuffer: ByteBuffer? = null

    /**
     * Interleaved x, y, u, v for four vertices drawn as a triangle strip covering clip space -1..1
     * with uv 0..1; each vertex is 16 bytes and uv starts at float offset 2.
     */
    val quadBuffer: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        put(floatArrayOf(-1f,-1f,0f,0f, 1f,-1f,1f,0f, -1f,1f,0f,1f, 1f,1f,1f,1f)); position(0)
    }

    companion object {
        /**
         * Throws IllegalStateException carrying the info log when compilation fails.
         */
        fun compileShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type); GLES20.glShaderSource(shader, source); GLES20.glCompileShader(shader)
            val status = IntArray(1); GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) error(GLES20.glGetShaderInfoLog(shader))
            return shader
        }
    }

    fun initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        // eglInitialize writes the EGL version into throwaway arrays; only success matters here.
        check(eglDisplay != EGL14.EGL_NO_DISPLAY && EGL14.eglInitialize(eglDisplay, IntArray(2), 0, IntArray(2), 0))
        val configs = arrayOfNulls<EGLConfig>(1); val numConfigs = IntArray(1)
        // Asks for a single config that matches the attribute list and fails unless at least one
        // is found.
        check(EGL14.eglChooseConfig(eglDisplay, intArrayOf(0x3024,8,0x3023,8,0x3022,8,0x3021,8,0x3040,0x0004,0x3033,0x0004,0x3038), 0, configs, 0, 1, numConfigs, 0) && numConfigs[0] > 0)
        val config = checkNotNull(configs[0])
        // The new context shares objects with no other context.
        eglContext = EGL14.eglCreateContext(eglDisplay, config, EGL14.EGL_NO_CONTEXT, intArrayOf(0x3098,2,0x3038), 0)
        check(eglContext != EGL14.EGL_NO_CONTEXT)
        surface = Surface(sourceTexture)
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, surface, intArrayOf(0x3038), 0)
        check(eglSurface != EGL14.EGL_NO_SURFACE)
        // The context must be current on this thread before the shader compilation and texture
        // creation below.
        check(EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext))

        // vUv is transformed by texMatrix for sampling the camera, while vScreenUv keeps the raw
        // quad uv so the reveal edge follows screen x whatever the camera orientation.
        val vertex = compileShader(GLES20.GL_VERTEX_SHADER, """
            attribute vec2 aPosition;
            attribute vec2 aUv;
            uniform mat4 uTexMatrix;
            varying vec2 vUv;
            varying vec2 vScreenUv;
            void main() {
                gl_Position = vec4(aPosition, 0.0, 1.0);
                vUv = (uTexMatrix * vec4(aUv, 0.0, 1.0)).xy;
                vScreenUv = aUv;
            }
        """)
        // paletteGrade takes (tone, colour, intensity) as fractions: gain exp2(tone*0.18),
        // contrast about 0.5 scaled by max(0.68, 1-tone*0.16), saturation 1+colour*0.42, then
        // mixed with the original by intensity, so intensity 0 shows the raw camera. Example tone
        // 1: gain about 1.13, contrast 0.84. Blue picks two neighbouring atlas slices that are
        // interpolated; r and g land on texel centres, e.g. N=33, grid 6, slice 7, r=1 gives
        // x=33+0.5+32=65.5, divided by atlas 198. Pixels right of uRevealProgress use the previous
        // LUT and previous palette.
        val fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, """
            #extension GL_OES_EGL_image_external : require
            precision highp float;
            varying vec2 vUv;
            varying vec2 vScreenUv;
            uniform samplerExternalOES uCamera;
            uniform sampler2D uLut;
            uniform float uLutSize;
            uniform float uAtlasSize;
            uniform float uGrid;
            uniform float uFiltered;
            uniform sampler2D uPreviousLut;
            uniform float uPreviousLutSize;
            uniform float uPreviousAtlasSize;
            uniform float uPreviousGrid;
            uniform float uPreviousFiltered;
            uniform float uRevealActive;
            uniform float uRevealProgress;
            uniform vec3 uPalette;
            uniform vec3 uPreviousPalette;
            
    vec3 paletteGrade(vec3 original, vec3 filtered, vec3 parameters) {
        vec3 graded = filtered * exp2(parameters.x * 0.18);
        float luma = dot(graded, vec3(0.299, 0.587, 0.114));
        graded = (graded - vec3(0.5)) * max(0.68, 1.0 - parameters.x * 0.16) + vec3(0.5);
        graded = clamp(vec3(luma) + (graded - vec3(luma)) * (1.0 + parameters.y * 0.42), 0.0, 1.0);
        return mix(original, graded, parameters.z);
    }

            vec3 sampleSlice(float slice, vec2 rg) {
                float x = mod(slice, uGrid) * uLutSize + 0.5 + rg.x * (uLutSize - 1.0);
                float y = floor(slice / uGrid) * uLutSize + 0.5 + rg.y * (uLutSize - 1.0);
                return texture2D(uLut, vec2(x, y) / uAtlasSize).rgb;
            }
            vec3 samplePreviousSlice(float slice, vec2 rg) {
                float x = mod(slice, uPreviousGrid) * uPreviousLutSize + 0.5 + rg.x * (uPreviousLutSize - 1.0);
                float y = floor(slice / uPreviousGrid) * uPreviousLutSize + 0.5 + rg.y * (uPreviousLutSize - 1.0);
                return texture2D(uPreviousLut, vec2(x, y) / uPreviousAtlasSize).rgb;
            }
            void main() {
                vec4 color = texture2D(uCamera, vUv);
                // OES YUV conversion can produce out-of-domain RGB. Clamp before LUT lookup:
                // atlas CLAMP_TO_EDGE cannot prevent sampling a neighbouring blue slice.
                color.rgb = clamp(color.rgb, 0.0, 1.0);
                vec3 original = color.rgb;
                if (uFiltered > 0.5) {
                    float blue = clamp(color.b, 0.0, 1.0) * (uLutSize - 1.0);
                    float low = floor(blue);
                    float high = min(low + 1.0, uLutSize - 1.0);
                    color.rgb = mix(sampleSlice(low, color.rg), sampleSlice(high, color.rg), blue - low);
                }
                color.rgb = paletteGrade(original, color.rgb, uPalette);
                if (uRevealActive > 0.5 && vScreenUv.x >= uRevealProgress) {
                    color.rgb = original;
                    if (uPreviousFiltered > 0.5) {
                        float blue = clamp(original.b, 0.0, 1.0) * (uPreviousLutSize - 1.0);
                        float low = floor(blue);
                        float high = min(low + 1.0, uPreviousLutSize - 1.0);
                        color.rgb = mix(samplePreviousSlice(low, original.rg), samplePreviousSlice(high, original.rg), blue - low);
                    }
                    color.rgb = paletteGrade(original, color.rgb, uPreviousPalette);
                }
                gl_FragColor = color;
            }
        """)
        // The shaders are deleted after linking because the program keeps what it needs; a failed
        // link throws with the program log.
        program = GLES20.glCreateProgram().also { GLES20.glAttachShader(it, vertex); GLES20.glAttachShader(it, fragment); GLES20.glLinkProgram(it); val linked=IntArray(1); GLES20.glGetProgramiv(it,GLES20.GL_LINK_STATUS,linked,0); GLES20.glDeleteShader(vertex); GLES20.glDeleteShader(fragment); check(linked[0]!=0){GLES20.glGetProgramInfoLog(it)} }
        cameraTextureId = IntArray(1).also { GLES20.glGenTextures(1,it,0) }[0]; check(cameraTextureId != 0)
        // The camera texture is sampled linearly and clamped at its edges.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,cameraTextureId); GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR); GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR); GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE); GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE)
        // Passing handler makes the listener run on the render thread. It marks a frame as
        // available and posts a draw that latches the frame, unless a request is pending. The
        // texture is handed to onSurfaceReady before cameraTexture is set, but both happen inside
        // this one task, so no draw runs in between.
        val tex = SurfaceTexture(cameraTextureId); tex.setOnFrameAvailableListener({ frameAvailable = true; if (!frameCallbackPending) handler.post { drawFrame(capture = true) } }, handler); onSurfaceReady(tex); cameraTexture = tex
    }

    /**
     * lutTextureId 0 means no filter is bound, and the shader's uFiltered flag is derived from it
     * on each draw.
     */
    var program = 0; var lutTextureId = 0; var currentFilter: Lut3D? = null; var pendingFilter: Lut3D? = null; var filterChanged = false
    var lutSize = 0; var atlasSize = 0; var gridSize = 0
    /**
     * These describe the LUT shown right of the reveal edge; a 0 texture leaves that side
     * unfiltered.
     */
    var previousLutTextureId = 0; var previousLutSize = 0; var previousAtlasSize = 0; var previousGridSize = 0
    var revealActive = false; var revealProgress = 0f
    /**
     * previousPalette holds the palette that was in effect before the last renderFrame or
     * setPalette call.
     */
    var palette = PaletteValues(); var previousPalette = PaletteValues()
    // Access-ordered so the eldest entry is the least recently used LUT
    val filterCache = LinkedHashMap<Lut3D, LutCacheEntry>(4, 0.75f, true)
    /**
     * Receives the surface width and height from eglQuerySurface; also used to restore the full
     * viewport after readback.
     */
    val viewport = IntArray(2)

    /**
     * capture=true latches the newest camera frame, while false redraws the last latched frame
     * with the current state. A pending request's LUT is applied first, then comes the draw,
     * optional readback, the swap and finally the pending callback.
     */
    fun drawFrame(capture: Boolean) {
        // Before initEgl finishes, or after release, there is nothing to draw with.
        if (eglSurface == EGL14.EGL_NO_SURFACE || program == 0) return
        val tex = cameraTexture ?: return
        if (capture) {
            // If updateTexImage throws, for example after the texture was released, the frame is
            // dropped without drawing and a pending request is reported as failed.
            if (runCatching { tex.updateTexImage() }.isFailure) { failPendingFrame(); return }
            frameAvailable = true
        }
        // Fetched on every draw because the SurfaceTexture transform can change from frame to
        // frame.
        tex.getTransformMatrix(texMatrix)
        GLES20.glClearColor(0f,0f,0f,1f); GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // A surface that is not yet sized or is already gone reports zero or a failed query.
        // Drawing is skipped in that case, and a pending request is reported as failed.
        if (!EGL14.eglQuerySurface(eglDisplay,eglSurface,EGL14.EGL_WIDTH,viewport,0) || !EGL14.eglQuerySurface(eglDisplay,eglSurface,EGL14.EGL_HEIGHT,viewport,1) || viewport[0] <= 0 || viewport[1] <= 0) { failPendingFrame(); return }
        // The callback is taken before the pending state is cleared so it can still run after the
        // swap.
        val callback = if (frameCallbackPending) onFrameRendered else null
        if (frameCallbackPending) {
            onFrameRendered = null
            val drawStart = SystemClock.uptimeMillis()
            frameCallbackPending = false
            // On a filter change the old LUT becomes the previous one and the reveal restarts at
            // 0, so the new filter sweeps in from the left edge.
            if (filterChanged) {
                // Reading from the access-ordered map marks the outgoing filter as recently used,
                // so eviction below prefers other entries.
                currentFilter?.let { filterCache[it] }
                previousLutTextureId = lutTextureId
                previousLutSize = lutSize
                previousAtlasSize = atlasSize
                previousGridSize = gridSize
                revealProgress = 0f
                revealActive = true
            }
            filterChanged = false
            val selected = pendingFilter
            // Reset first so that a rejected or failed upload leaves the frame unfiltered and the
            // callback reports false.
            lutTextureId = 0
            if (selected == null) currentFilter = null
            else filterCache[selected]?.let {
                lutTextureId=it.textureId
                lutSize=it.size
                atlasSize=it.atlasSize
                gridSize=it.gridSize
                currentFilter=selected
                AppLog.info("Camera","filterGlCacheHit dim=$lutSize")
            } ?: run {
                val size=selected.size
                // Slices are tiled in a square grid: size 33 gives grid 6 and atlas 198, and size
                // 17 gives grid 5 and atlas 85.
                val grid=ceil(sqrt(size.toDouble())).toInt()
                val atlas=size*grid
                val maxTexture=IntArray(1).also { GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, it, 0) }
                // When rejected, lutTextureId stays 0 and currentFilter keeps its old value, so
                // the frame draws unfiltered.
                if (atlas > maxTexture[0]) AppLog.error("Camera","filterUpload rejected dim=$size atlasSize=$atlas")
                else {
                // RGBA, 4 bytes per texel; grid slots beyond size stay zero (33 slices use 33 of
                // 36 slots, 156,816 bytes in all).
                val bytes=ByteBuffer.allocateDirect(atlas*atlas*4).order(ByteOrder.nativeOrder())
                // The table runs red fastest, then green, then blue slice z; slice z goes to
                // column z%grid and row z/grid, so with grid 6, z=7 starts at (33, 33).
                repeat(size) { z -> val originX=(z%grid)*size; val originY=(z/grid)*size; repeat(size) { y -> repeat(size) { x ->
                    val src=((z*size+y)*size+x)*3; val dst=((originY+y)*atlas+originX+x)*4
                    // Floats are scaled to bytes, truncated and clamped (0.5 becomes 127), and
                    // alpha is always opaque.
                    for (channel in 0..2) bytes.put(dst+channel,(selected.table[src+channel]*255f).toInt().coerceIn(0,255).toByte()); bytes.put(dst+3,255.toByte())
                } } }
                bytes.position(0)
                lutTextureId=IntArray(1).also{GLES20.glGenTextures(1,it,0)}[0]
                // Unit 1 matches the uLut sampler bound during drawing.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1); GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,lutTextureId)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,GLES20.GL_RGBA,atlas,atlas,0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,bytes)
                // An upload error such as running out of memory deletes the texture and leaves the
                // frame unfiltered.
                val uploadError = GLES20.glGetError()
                if (uploadError != GLES20.GL_NO_ERROR) {
                    AppLog.error("Camera","filterUpload failed glError=$uploadError dim=$size")
                    GLES20.glDeleteTextures(1,intArrayOf(lutTextureId),0)
                    lutTextureId=0
                }
                else {
                    AppLog.info("Camera","filterUpload dim=$size durationMs=${SystemClock.uptimeMillis()-drawStart}")
                    lutSize=size
                    atlasSize=atlas
                    gridSize=grid
                    currentFilter=selected
                    filterCache[selected]=LutCacheEntry(lutTextureId,size,atlas,grid)
                    // At most 4 LUT textures are kept; the first entry in access order is the
                    // least recently used and gets deleted.
                    if (filterCache.size > 4) { val eldest=filterCache.entries.first(); GLES20.glDeleteTextures(1,intArrayOf(eldest.value.textureId),0); filterCache.remove(eldest.key) }
                }
                }
            }
        }
        // From here on the drawing runs on every call, whether or not a request is pending.
        GLES20.glViewport(0,0,viewport[0],viewport[1])
        GLES20.glUseProgram(program)
        // All uniforms are set again on every draw because readback overwrites some of them.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0); GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,cameraTextureId); GLES20.glUniform1i(GLES20.glGetUniformLocation(program,"uCamera"),0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program,"uTexMatrix"),1,false,texMatrix,0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1); GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,lutTextureId); GLES20.glUniform1i(GLES20.glGetUniformLocation(program,"uLut"),1)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uLutSize"),lutSize.toFloat()); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uAtlasSize"),atlasSize.toFloat()); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uGrid"),gridSize.toFloat()); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uFiltered"),if (lutTextureId != 0) 1f else 0f)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2); GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,previousLutTextureId); GLES20.glUniform1i(GLES20.glGetUniformLocation(program,"uPreviousLut"),2)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uPreviousLutSize"),previousLutSize.toFloat()); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uPreviousAtlasSize"),previousAtlasSize.toFloat()); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uPreviousGrid"),previousGridSize.toFloat()); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uPreviousFiltered"),if (previousLutTextureId != 0) 1f else 0f)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uRevealActive"),if (revealActive) 1f else 0f); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uRevealProgress"),revealProgress)
        // Palette values are divided by 100, so a tone of 50 reaches the shader as 0.5.
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program,"uPalette"),palette.tone/100f,palette.color/100f,palette.intensity/100f)
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program,"uPreviousPalette"),previousPalette.tone/100f,previousPalette.color/100f,previousPalette.intensity/100f)
        quadBuffer.position(0); val aPos=GLES20.glGetAttribLocation(program,"aPosition"); GLES20.glEnableVertexAttribArray(aPos); GLES20.glVertexAttribPointer(aPos,2,GLES20.GL_FLOAT,false,16,quadBuffer)
        quadBuffer.position(2); val aUv=GLES20.glGetAttribLocation(program,"aUv"); GLES20.glEnableVertexAttribArray(aUv); GLES20.glVertexAttribPointer(aUv,2,GLES20.GL_FLOAT,false,16,quadBuffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,0,4)

        // Readback happens only for frames just latched from the camera.
        if (capture) {
            val timestamp = tex.timestamp
            val bitmapCallback = onBitmapCaptured
            // SurfaceTexture timestamps are in nanoseconds, so readbacks are at least 120 ms
            // apart, and a timestamp that does not increase is skipped.
            if (bitmapCallback != null && timestamp > lastCaptureTimestamp && timestamp - lastCaptureTimestamp >= 120_000_000L) {
                lastCaptureTimestamp = timestamp
                // The longest side is capped at 640 without upscaling: 1080x2340 gives scale
                // 0.2735 and 295x640.
                val scale=minOf(1f,640f/maxOf(viewport[0],viewport[1])); val width=(viewport[0]*scale).toInt().coerceAtLeast(1); val height=(viewport[1]*scale).toInt().coerceAtLeast(1)
                try {
                    if (readbackTexture == 0) { readbackTexture=IntArray(1).also{GLES20.glGenTextures(1,it,0)}[0]; readbackFramebuffer=IntArray(1).also{GLES20.glGenFramebuffers(1,it,0)}[0] }
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3); GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,readbackTexture)
                    if (readbackWidth != width || readbackHeight != height) { GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0,GLES20.GL_RGBA,width,height,0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,null); GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR); GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR); readbackWidth=width; readbackHeight=height; readbackBuffer=ByteBuffer.allocateDirect(width*height*4).order(ByteOrder.nativeOrder()) }
                    // check throws if the framebuffer is incomplete, which leads into the catch
                    // below.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,readbackFramebuffer); GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D,readbackTexture,0); check(GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)==GLES20.GL_FRAMEBUFFER_COMPLETE); GLES20.glViewport(0,0,width,height)
                    // A palette of (0,0,1), with uFiltered and the reveal off, makes paletteGrade
                    // return the camera colour unchanged, so the Bitmap shows the unfiltered
                    // camera image.
                    GLES20.glUniform3f(GLES20.glGetUniformLocation(program,"uPalette"),0f,0f,1f); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uFiltered"),0f); GLES20.glUniform1f(GLES20.glGetUniformLocation(program,"uRevealActive"),0f)
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,0,4)
                    // The buffer is cleared before the read, and a GL error afterwards throws into
                    // the catch.
                    val pixels=checkNotNull(readbackBuffer); pixels.clear(); GLES20.glReadPixels(0,0,width,height,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE,pixels); check(GLES20.glGetError()==GLES20.GL_NO_ERROR)
                    // A new Bitmap is created for every readback; rewind puts the buffer back at
                    // the start for the copy.
                    bitmapCallback(Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888).apply{pixels.rewind(); copyPixelsFromBuffer(pixels)},timestamp)
                } catch (e: Exception) { AppLog.error("Camera-Intro","frame readback failed error=${e.message}"); onBitmapCaptured=null }
                finally { GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0); GLES20.glViewport(0,0,viewport[0],viewport[1]) }
            }
        }

        GLES20.glDisableVertexAttribArray(aPos); GLES20.glDisableVertexAttribArray(aUv)
        // onFirstFrame runs only after a successful swap of a frame latched from the camera.
        if (!EGL14.eglSwapBuffers(eglDisplay,eglSurface)) AppLog.error("XtAiGlPreviewRenderer","eglSwapBuffers failed") else if (capture && !firstFrameShown) { firstFrameShown=true; onFirstFrame() }
        // Reports true when no filter was requested or a LUT texture is bound, and false after a
        // rejected or failed upload; it runs even if the swap failed.
        callback?.invoke(pendingFilter == null || lutTextureId != 0)
    }

    /**
     * Reports failure at most once per request and does nothing when no request is pending.
     */
    private fun failPendingFrame() {
        if (!frameCallbackPending) return
        frameCallbackPending = false
        val callback = onFrameRendered
        onFrameRendered = null
        callback?.invoke(false)
    }

    /**
     * Callbacks and the camera texture are dropped first so no new frames arrive. The context is
     * then made current so GL objects can be deleted, and the surface, context and display are
     * torn down in that order. The handles are reset so a second call skips EGL.
     */
    fun release() {
        onBitmapCaptured = null
        readbackBuffer=null; cameraTexture?.setOnFrameAvailableListener(null); cameraTexture?.release(); cameraTexture=null; frameAvailable=false
        if (eglDisplay!=EGL14.EGL_NO_DISPLAY && eglSurface!=EGL14.EGL_NO_SURFACE) { EGL14.eglMakeCurrent(eglDisplay,eglSurface,eglSurface,eglContext); if(readbackTexture!=0)GLES20.glDeleteTextures(1,intArrayOf(readbackTexture),0); if(readbackFramebuffer!=0)GLES20.glDeleteFramebuffers(1,intArrayOf(readbackFramebuffer),0); readbackTexture=0; readbackFramebuffer=0; filterCache.values.forEach{GLES20.glDeleteTextures(1,intArrayOf(it.textureId),0)}; filterCache.clear(); lutTextureId=0; previousLutTextureId=0; currentFilter=null; revealActive=false; if(cameraTextureId!=0)GLES20.glDeleteTextures(1,intArrayOf(cameraTextureId),0); if(program!=0)GLES20.glDeleteProgram(program); EGL14.eglMakeCurrent(eglDisplay,EGL14.EGL_NO_SURFACE,EGL14.EGL_NO_SURFACE,EGL14.EGL_NO_CONTEXT); EGL14.eglDestroySurface(eglDisplay,eglSurface) }
        if (eglDisplay!=EGL14.EGL_NO_DISPLAY && eglContext!=EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(eglDisplay,eglContext)
        if(eglDisplay!=EGL14.EGL_NO_DISPLAY) EGL14.eglTerminate(eglDisplay)
        surface?.release(); surface=null; eglSurface=EGL14.EGL_NO_SURFACE; eglContext=EGL14.EGL_NO_CONTEXT; eglDisplay=EGL14.EGL_NO_DISPLAY
    }

    /**
     * May be called from any thread; the work runs on the render thread. The pending flag is set
     * before the capture check so failPendingFrame can report that request.
     */
    fun renderFrame(filter: Lut3D?, onComplete: ((Boolean) -> Unit)? = null, capture: Boolean = false, values: PaletteValues) {
        val start = SystemClock.uptimeMillis()
        handler.post {
            // Callers must wait for onComplete before the next request; a request that overlaps a
            // pending one throws on the render thread.
            check(!frameCallbackPending) {
                "Camera render requested while another UI frame is pending"
            }
            frameCallbackPending = true
            onFrameRendered = onComplete
            pendingFilter = filter
            // The palette that was active before this request becomes the one shown right of the
            // reveal edge.
            previousPalette = palette
            palette = values
            // This is an identity comparison, so an equal but distinct Lut3D still restarts the
            // reveal.
            filterChanged = filter !== currentFilter
            if (capture && !frameAvailable) {
                AppLog.info("Camera","renderFrame callback failed reason=no_frame")
                failPendingFrame()
                return@post
            }
            drawFrame(capture)
            AppLog.info("Camera","renderFrame ${SystemClock.uptimeMillis()-start}ms")
        }
    }

    /** Changes the LUT and palette without a completion callback; the reveal starts from 0. */
    fun updateLut(lut: Lut3D?, palette: PaletteValues) = renderFrame(lut, null, values = palette)

    /** Render thread: marks the renderer paused after its first frame; drawing goes on. */
    fun onPause() {
        paused = true
    }

    /** Render thread: moves the filter reveal on (0..1); at 1 the reveal ends. */
    fun setFilterRevealProgress(progress: Float) {
        // Out-of-range input is clamped, so 1.3 counts as 1 and ends the reveal.
        revealProgress = progress.coerceIn(0f, 1f)
        if (revealProgress >= 1f) revealActive = false
        drawFrame(false)
    }

    /** Render thread: shows the palette on the current frame. */
    @JvmName("applyPalette")
    fun setPalette(values: PaletteValues) {
        // Same palette shift as renderFrame, so the right side of an active reveal keeps the old
        // palette.
        previousPalette = palette
        palette = values
        drawFrame(false)
    }

    // EGL is set up on the render thread once every field above is initialised; it then hands
    // the camera texture to onSurfaceReady.
    init {
        handler.post { initEgl() }
    }

}
