/*
 * Applies a finished background result on the camera page. The result is either a compose response
 * (captured file, Result and image size) or a baked filter LUT. The two secondary constructors
 * fill the private kind, payload, result and extra slots, and run() casts them back according to
 * kind. Each run first compares its generation with the page's current one and drops stale work:
 * compose checks composeGeneration, filter checks generation. A successful compose seeds lens
 * geometry, optional pose-based guidance and UI state, then starts tracking and guidance. A failed
 * compose maps its error code to an ErrorReason for failCompose.
 */
package app.camera

import android.graphics.PointF
import android.os.SystemClock
import nativebridge.CodedException
import nativebridge.RequestTracker
import app.log.AppLog
import app.camera3.CameraPhase
import app.util.ResponseHandler
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import org.json.JSONObject

// Work posted for the camera page. Each instance carries a generation so stale
// compose/filter results are discarded.
class CameraTask private constructor(
    // Compose: payload is the captured file, result the compose Result, extra the image size.
    // Filter: payload is the filter code, result the baked LUT (null when unavailable),
    // extra the filter definition.
    val kind: Int,
    val generation: Long,
    val page: CameraPage,
    val payload: Any,
    val startedAtMs: Long,
    val result: Any?,
    val extra: Any?,
) : Runnable {
    /**
     * Compose constructor. result must be a Result<ComposeResult>; it is typed Any, so run() casts
     * it back unchecked.
     */
    constructor(
        generation: Long,
        page: CameraPage,
        tempFile: File,
        startedAtMs: Long,
        result: Any,
        dims: PreparedData,
    ) : this(KIND_COMPOSE, generation, page, tempFile, startedAtMs, result, dims)

    /**
     * Filter constructor. A null baked LUT is allowed and makes run() report the filter as
     * unavailable.
     */
    constructor(
        generation: Long,
        page: CameraPage,
        code: String,
        baked: Lut3D?,
        asset: Definition,
        startedAtMs: Long,
    ) : this(KIND_FILTER, generation, page, code, startedAtMs, baked, asset)

    override fun run() {
        // Any kind other than KIND_COMPOSE falls into the filter branch.
        when (kind) {
            KIND_COMPOSE -> {
                val owner = page
                val tempFile = payload as File
                @Suppress("UNCHECKED_CAST")
                val composeResult = result as Result<ComposeResult>
                val dims = extra as PreparedData
                // Stale compose: deletes the captured file and returns before any metrics or UI
                // state are touched.
                if (generation != owner.composeGeneration) {
                    tempFile.delete()
                    return
                }
                val trace = owner.metrics
                // Records dispatch latency, the time between startedAtMs and the moment this task
                // runs.
                trace.resultPrepareStart = startedAtMs
                trace.report("update", mapOf(
                    "response_dispatch_ms" to SystemClock.elapsedRealtime() - startedAtMs,
                ))
                // A null failure means success; any exception goes to the error-code mapping at
                // the bottom of this branch.
                val failure = composeResult.exceptionOrNull()
                if (failure == null) {
                    val compositionResult = composeResult.getOrThrow()
                    // A blank compositionId skips only the metadata request; guidance setup below
                    // still proceeds.
                    if (!compositionResult.compositionId.isBlank()) {
                        val compositionId = compositionResult.compositionId
                        val callback = ComposeCallback(owner, generation, compositionResult)
                        val metadata = JSONObject().put("composition_id", compositionId).toString()
                        // Sends the metadata request with a 40000 ms timeout. Its reply reaches a
                        // ComposeCallback that holds this task's generation and composition
                        // result.
                        RequestTracker.send(
                            owner.sessionId,
                            "business.aiCamera",
                            "metadata",
                            metadata,
                            40000L,
                            ResponseHandler(1, callback, compositionId),
                        )
                    }
                    val seedStart = SystemClock.elapsedRealtime()
                    // imageSize is set here because the guidance block below reads it back as
                    // guidePoint.
                    owner.imageSize = Pair(dims.width.toFloat(), dims.height.toFloat())
                    owner.trackingTargetId = tempFile.absolutePath
                    val rect = compositionResult.subAreaRectNorm
                    AppLog.info(
                        "XtAiCameraPage",
                        "compose guidance begin rect=$rect exifFocal=${compositionResult.exifFocalLength} " +
                            "filter=${compositionResult.filterName} taskId=${compositionResult.taskId}",
                    )
                    // The result is stored, requestActive cleared and scanning stopped before any
                    // guidance prerequisite is checked, so these happen even if guidance then
                    // fails.
                    owner.composeResult = compositionResult
                    owner.requestActive = false
                    owner.stopScan()
                    val serverFilterName = compositionResult.filterName
                    // The filter is prewarmed only when the server names one that maps to a local
                    // preset. The prewarm runs on analysisExecutor, not in this task.
                    if (serverFilterName != null) {
                        val localFilter = FilterPresets.findByServerName(serverFilterName)
                        if (localFilter != null) {
                            owner.analysisExecutor.execute(
                                FilterPrewarmTask(owner, localFilter, 0),
                            )
                        }
                    }
                    // Labelled block. When the image size, lensInfo or lens geometry is missing,
                    // failCompose is called with the current composeGeneration and the block exits
                    // early. The activation metrics after the block are still reported.
                    run guidance@{
                        val guidePoint = owner.imageSize
                        if (guidePoint == null) {
                            owner.failCompose(ErrorReason.OTHER, owner.composeGeneration)
                            return@guidance
                        }
                        val zoomRange = owner.lensInfo
                        if (zoomRange == null) {
                            owner.failCompose(ErrorReason.OTHER, owner.composeGeneration)
                            return@guidance
                        }
                        val info = owner.readLensGeometry(zoomRange)
                        if (info == null) {
                            owner.failCompose(ErrorReason.OTHER, owner.composeGeneration)
                            return@guidance
                        }
                        // Seeds the geometry with the image width and height and stores it on the
                        // page; projectToScreen later takes a LensGeometry for its focal lengths.
                        val seeded = info.withImageSize(
                            guidePoint.first,
                            guidePoint.second,
                        )
                        owner.lensGeometry = seeded
                        AppLog.info(
                            "Camera-Intro",
                            "guidance seed generation=${owner.composeGeneration} rect=${compositionResult.subAreaRectNorm} image=$guidePoint geometry=$seeded",
                        )
                        val guide = owner.computeGuideRect()
                        if (owner.poseSensorListener != null) {
                            owner.dpF(28f)
                        }
                        val sensor = owner.poseSensorListener
                        if (sensor != null) {
                            // Resets lastPoseMs for this new guidance seed.
                            sensor.lastPoseMs = 0L
                        }
                        var sensorSeeded = false
                        // freshPose returns a snapshot only when the last sample is under 151 ms
                        // old. A stale or absent sensor leaves sensorSeeded false.
                        val pose = owner.poseSensorListener?.freshPose()
                        if (pose != null && sensor != null) {
                            val nd = compositionResult.subAreaRectNorm
                            val iw = guidePoint.first
                            val ih = guidePoint.second
                            val wd = guide.width()
                            val hd = guide.height()
                            // Requires image width and height above 1 px before projecting.
                            if (sensor.hasPose && !(iw <= 1f) && !(ih <= 1f)) {
                                val snapshot = pose.rotation
                                // The subject centre is clamped to 0..1 and then scaled to pixels.
                                // Example: a normalized centre x of 1.2 with iw 4000 gives 4000.
                                val cx = min(max(nd.centerX(), 0f), 1f) * iw
                                val cy = min(max(nd.centerY(), 0f), 1f) * ih
                                // Ray from the camera towards the composed subject, in camera coordinates.
                                val targetImage = PointF(
                                    cx,
                                    cy,
                                )
                                // Pinhole back-projection: the pixel offset from the image centre
                                // divided by the focal length, with y flipped so up is positive
                                // and z = -1 pointing forward. Example: cx 3000, iw 4000, focalX
                                // 2000 gives dx 0.5. The max(1f, …) keeps a focal length below 1
                                // from blowing up the ray.
                                val dx = (targetImage.x - iw * 0.5f) /
                                    Math.max(1f, seeded.focalX())
                                val dy = -(targetImage.y - 0.5f * ih) /
                                    Math.max(1f, seeded.focalY())
                                var tv = floatArrayOf(dx, dy, -1f)
                                // Scales the ray to unit length.
                                val tl = sqrt(dy * dy + dx * dx + 1f)
                                if (!(tl <= 1e-6f)) tv = floatArrayOf(tv[0] / tl, tv[1] / tl, tv[2] / tl)
                                // Rotate the ray by the pose snapshot.
                                val ct = snapshot[0] * tv[0] + snapshot[1] * tv[1] + snapshot[2] * tv[2]
                                val cdy = snapshot[3] * tv[0] + snapshot[4] * tv[1] + snapshot[5] * tv[2]
                                val cd = snapshot[6] * tv[0] + snapshot[7] * tv[1] + snapshot[8] * tv[2]
                                // Stores the world-frame ray S·v, using the row-major snapshot S.
                                // projectToScreen applies the transpose of the current rotation,
                                // so when the device returns to the snapshot pose the guide point
                                // lands back on the subject.
                                sensor.guideRotation = floatArrayOf(
                                    ct,
                                    cdy,
                                    cd,
                                )
                                // Subject rect mapped into the guide canvas; its size is not used further.
                                val fitTopLeft = PoseSensorListener.fitToView(
                                    PointF(nd.left * iw, nd.top * ih),
                                    iw,
                                    ih,
                                    wd,
                                    hd,
                                )
                                val fitBottomRight = PoseSensorListener.fitToView(
                                    PointF(nd.right * iw, nd.bottom * ih),
                                    iw,
                                    ih,
                                    wd,
                                    hd,
                                )
                                PointF(
                                    Math.max(24f, Math.abs(fitBottomRight.x - fitTopLeft.x)),
                                    Math.max(24f, Math.abs(fitBottomRight.y - fitTopLeft.y)),
                                )
                                // Only this path sets sensorSeeded; every other path leaves
                                // guidance on visual tracking, as the warning below logs.
                                sensorSeeded = true
                            }
                        }
                        AppLog.info(
                            "XtAiCameraPage",
                            "compose guidance seed=$sensorSeeded " +
                                "sensorAvailable=${owner.poseSensorListener?.let { it.rotationSensor != null }} " +
                                "sensorSample=${owner.poseSensorListener?.hasPose} " +
                                "sensorAgeMs=${owner.poseSensorListener?.poseAgeMs()} " +
                                "canvas=${guide.width().toInt()}x${guide.height().toInt()} " +
                                "image=${guidePoint.first.toInt()}x${guidePoint.second.toInt()}",
                        )
                        if (!sensorSeeded) {
                            AppLog.warn("Camera-Intro", "pose unavailable; guidance uses visual tracking only")
                        }
                        owner.uiState.composePhase = ComposePhase.GUIDING
                        // A two-line prompt: an accented instruction line and a plain target line,
                        // each chosen by LocaleUtil.isChinese.
                        owner.uiState.actionPresentation = PromptAction(
                            PromptPresentation(
                                PromptPhase.GUIDING,
                                listOf(
                                    listOf(
                                        TextSegment(
                                            if (LocaleUtil.isChinese) "沿引导线方向转动手机"
                                            else "Rotate camera along the guide line",
                                            Emphasis.ACCENT,
                                        ),
                                    ),
                                    listOf(
                                        TextSegment(
                                            if (LocaleUtil.isChinese) "对准最佳构图位置"
                                            else "Align with the target",
                                        ),
                                    ),
                                ),
                            ),
                        )
                        owner.composeOverlay.setPhase(CameraPhase.GUIDING)
                        // Tracking and guidance start only when every prerequisite check above
                        // passed.
                        owner.startTracking()
                        owner.startGuidance()
                        owner.renderControls(animated = true)
                        AppLog.info(
                            "XtAiCameraPage",
                            "compose guidance active generation=${owner.composeGeneration}",
                        )
                    }
                    // Measured from seedStart, so it is reported even when the block exited early
                    // through failCompose.
                    val guidanceActivationMs = SystemClock.elapsedRealtime() - seedStart
                    owner.metrics.report("update", mapOf(
                        "activation_ms" to guidanceActivationMs,
                    ))
                    // guidanceStart is set whether or not guidance actually started.
                    owner.metrics.guidanceStart = SystemClock.elapsedRealtime()
                } else {
                    // Reads the code from GenerateException first, then from CodedException. Other
                    // exception types give null and map to OTHER.
                    val code = (failure as? GenerateException)?.code ?: (failure as? CodedException)?.code
                    // timeout and network_unreachable both map to NO_NETWORK;
                    // composition_not_allowed maps to DAILY_LIMIT.
                    val error = when (code) {
                        "timeout" -> ErrorReason.NO_NETWORK
                        "network_unreachable" -> ErrorReason.NO_NETWORK
                        "subject_not_detected" -> ErrorReason.SUBJECT_NOT_DETECTED
                        "composition_not_allowed" -> ErrorReason.DAILY_LIMIT
                        "content_violation" -> ErrorReason.CONTENT_VIOLATION
                        "composition_privilege_failed" -> ErrorReason.OTHER
                        else -> ErrorReason.OTHER
                    }
                    // Passes this task's generation, which matched composeGeneration at the top of
                    // run().
                    owner.failCompose(error, generation)
                }
            }
            else -> {
                val owner = page
                val requestedCode = payload as String
                val baked = result as Lut3D?
                val asset = extra as Definition
                // Filter results are checked against the page's generation, not composeGeneration.
                // Stale results are only logged, with no UI change.
                if (generation != owner.generation) {
                    AppLog.info("Camera", "filterDiscard code=$requestedCode generation=$generation")
                    return
                }
                // A non-null LUT is committed with requestedCode and the original startedAtMs.
                if (baked == null) {
                    // No LUT for this filter: clear the highlight and restore the current selection.
                    AppLog.warn(
                        "XtAiCameraPage",
                        "filter LUT unavailable code=$requestedCode asset=${asset.lutAssetName}",
                    )
                    val filterSheet = owner.cameraPanel.filterSheet
                    filterSheet.highlightCode = null
                    filterSheet.refreshHighlights()
                    owner.cameraPanel.filterSheet.setSelectedFilterCode(
                        owner.uiState.selectedFilterCode,
                    )
                    owner.showToast(if (LocaleUtil.isChinese) "滤镜不可用" else "Filter unavailable")
                } else owner.commitFilter(requestedCode, baked, startedAtMs)
            }
        }
    }

    /**
     * Kind tags for the private constructor. The two secondary constructors each pass one of
     * these, and run() treats any value other than KIND_COMPOSE as a filter task.
     */
    companion object {
        private const val KIND_COMPOSE = 0
        private const val KIND_FILTER = 1
    }
}
