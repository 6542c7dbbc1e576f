/*
 * Runs a full-screen camera page: it builds the view stack, opens a Camera2 device on a preview
 * texture, and turns user actions from the overlay into changes on one shared ViewState that
 * renderControls then applies to every control. Photo capture, filter and palette edits, border
 * frames and an AI compose round (analyze, guide, finish) all run through that state and re-render
 * afterwards. Work leaves the main thread through single-thread executors and native requests, and
 * results are matched back by counters: generation for filters, composeGeneration for compose,
 * sessionEpoch for pause and detach, captureEpoch for device opens. setUpViews runs first,
 * onPauseCamera and onResume bracket visibility, and onDetach tears the page down and shuts its
 * executors.
 */
package app.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.util.TypedValue
import android.view.Choreographer
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import app.callback.ControllerRef
import app.camera2.BlurPreviewView
import app.camera2.Camera2Backend
import app.camera2.AeMode
import app.camera2.CameraDeviceCallback
import app.camera2.RendererTask
import app.camera2.CameraCapabilities
import app.camera3.XtAiBorderArtwork
import app.camera3.SelectionForwarder
import app.camera3.BorderItemView
import app.camera3.CameraBorderItem
import app.camera3.BorderPanelView
import app.camera3.ResourceState
import app.camera3.BorderStyle
import app.camera3.CameraOverlay
import app.camera3.CameraPhase
import app.camera3.ComposeHintView
import app.camera3.CrosshairOverlayView
import app.camera3.NowPlayingLayout
import app.camera3.Market
import app.camera3.OnboardingView
import app.camera3.PhotoPickerView
import app.camera3.PillFadeEnd
import app.camera3.ProgressFrameLayout
import app.camera3.ZoomView
import app.common.AppCallbacks
import app.device.BinaryMessenger
import app.ui.ContinuationTask
import app.handoff.Handoff
import app.log.AppLog
import app.log.HandoffCallback
import app.log.NativePageHost
import app.log.VisibilityState
import app.nativebridge.EventTrackCallback
import nativebridge.NativeBridgePlugin2
import nativebridge.RequestTracker
import nativebridge.SessionManager
import nativebridge.SessionState
import app.tasks.SessionTasks
import app.tasks.ViewTasks
import app.util.DensityUtil
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayDeque
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the page's state as plain fields; sessionHost supplies the session id, the activity and a
 * session manager that is cast to NativePageHost wherever the registry is needed.
 */
class CameraPage(val sessionHost: BinaryMessenger) {
    /**
     * Reset to zero by startScan together with scanStartMs, scanFrame and lastScanFrameMs, so each
     * scan starts its timing afresh.
     */
    @JvmField var scanElapsedMs = 0L
    var lensGeometry: LensGeometry? = null
    /**
     * Guard shared by startGuidance and stopGuidance: true between the two, so a second start
     * while running does nothing.
     */
    @JvmField var guidanceRunning = false
    /**
     * The runnable posted by startGuidance, kept so stopGuidance can remove it from mainHandler
     * before it runs again.
     */
    @JvmField var alignmentTicker: DispatchRunnable2? = null
    var onboardingView: OnboardingView? = null
    /**
     * Uptime of the last logged guidance sample; logGuidanceSample returns early for calls under
     * 1,000 ms after it.
     */
    var lastGuidanceLogMs = 0L
    /**
     * True from setUpViews or onResume until onPauseCamera or onDetach; it gates the compose hint,
     * the frame popup event and scheduleFocusHide.
     */
    var resumed = false
    @JvmField var tickCallback: ZoomFrameCallback? = null
    /**
     * At most one pending delayed task: scheduleFocusHide posts only while this is null, and
     * cancelFocusHide removes it and sets it back to null.
     */
    var focusHideRunnable: PageTask? = null
    /**
     * The delayed prompt task posted by onComposeFinished; startCompose, exitCompose and onDetach
     * remove it from mainHandler, and a newer one replaces it.
     */
    var pendingTimeoutTask: PromptDismissTask? = null
    /**
     * Decor view flags from before hideSystemUi first changed them; null means nothing is saved,
     * and restoreSystemUi then returns without touching the window.
     */
    var savedSystemUiFlags: Int? = null
    /**
     * Makes reportFramePopupShown send its event at most once for the life of this page.
     */
    var analyticsShown = false
    /** Set once the compose overlay's first-draw listener is attached (DispatchRunnable2 kind 0). */
    @JvmField var drawListenerAttached = false
    var cameraController: Camera2Backend? = null
    var lensInfo: CameraCapabilities? = null
    var previewTexture: SurfaceTexture? = null
    @JvmField var lastTickMs = 0L
    /**
     * Set by openCamera before the device open finishes, so repeated openCamera calls return
     * early; cleared on pause, detach, switching to the album tab and switching lenses.
     */
    @JvmField var cameraReady = false
    /**
     * Counters for one guidance log window, reset by startGuidance and after each logged sample.
     */
    @JvmField var tickCount = 0
    var scanVisible = false
    @JvmField var maxTickGapMs = 0L
    /**
     * Set by onComposeFinished; while it is true renderControls keeps the compose hint hidden.
     */
    var composeFinished = false
    @JvmField var maxWorkNs = 0L
    /**
     * Once a camera request has been made, a later requestCameraPermission with no rationale to
     * show opens the app settings page instead of asking again.
     */
    var cameraPermissionAsked = false
    /**
     * True while the storage request from the Capture action is open; Capture does nothing
     * meanwhile, and onDetach clears it.
     */
    var storagePermissionPending = false
    var storagePermissionAsked = false
    var storagePermissionDenied = false
    var exposureBias = 0f
    /**
     * The border applied to the preview stamp and copied into each capture snapshot; null means no
     * border.
     */
    var selectedFrame: BorderDefinition? = null
    /**
     * Time of the first LOCAL1 or LOCAL2 frame selection; only those two frame types pass it into
     * the metadata stamp.
     */
    var frameLoadedAt: Date? = null
    /**
     * A frame the user picked before its images were ready; refreshBorderStack selects it once its
     * state reads READY, or drops it with a toast on FAILED.
     */
    var pendingFrameId: String? = null
    /**
     * Incremented by every selectFrame call, including ones that return early; the current number
     * goes to the privilege callback along with the frame id.
     */
    var frameRequestSeq = 0
    @JvmField var activeLut: Lut3D? = null
    @Volatile
    @JvmField var generation = 0L
    var previewStarted = false
    /**
     * The committed filter code that UndoFilter returns to; commitFilter and leaving a finished
     * compose round update it.
     */
    @JvmField var lastFilterCode: String? = null
    var captureId: String? = null
    /**
     * True after compose swapped in its recommended filter; leaving an unfinished round then
     * reapplies lastFilterCode, and SelectFilter treats reselecting the same code as a real
     * change.
     */
    @JvmField var filterChanged = false
    var analyzing = false
    /**
     * First of three capture pieces: capturePhoto fills the snapshot and clears the JPEG and
     * facing, and submitCapture waits until all three are present.
     */
    var captureInFlightSnapshot: PhotoCaptureSnapshot? = null
    var coverFile: File? = null
    var capturedJpeg: ByteArray? = null
    var capturedFront: Boolean? = null
    /**
     * Bumped by onPauseCamera and onDetach; capture work takes a copy at start, and
     * showSaveFailureNotice drops notices whose copy no longer matches.
     */
    var sessionEpoch = 0L
    /**
     * Result of the compose request, read for the prompt text, highlight phrases, subject rect and
     * task id; cleared by exitCompose and onDetach.
     */
    @JvmField var composeResult: ComposeResult? = null
    var imageSize: Pair<Float, Float>? = null
    /**
     * True from startCompose until exitCompose, failCompose or onDetach clears it.
     */
    @JvmField var requestActive = false
    @JvmField var composeActive = false
    /**
     * Compose round counter, bumped by startCompose, exitCompose and onDetach; failCompose ignores
     * failures tagged with an older value.
     */
    @JvmField var composeGeneration = 0L
    /**
     * Cleared by startCompose; startTracking does nothing until some other code sets it for the
     * current round.
     */
    var trackingTargetId: String? = null
    @JvmField var trackedPoint: PointF? = null
    @JvmField var lastTrackedPoint: PointF? = null
    @JvmField var lastTrackMs = 0L
    @JvmField var trackingReliable = false
    var predictedPoint: PointF? = null
    var trackFailures = 0
    /**
     * Guard for startScan and stopScan, so the scan frame callback is posted once and removed
     * once.
     */
    @JvmField var scanning = false
    @JvmField var scanStartMs = 0L
    var guidanceSample: GuidanceSample? = null
    @JvmField var lastScanFrameMs = 0L
    /**
     * Created by startCompose on first use and then reused; its sensor registration is undone only
     * in onDetach.
     */
    var poseSensorListener: PoseSensorListener? = null

    val sessionId: String = sessionHost.sessionId as String
    val activity: Activity = sessionHost.activity as Activity
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val metrics = PerformanceTracker(sessionId)
    /**
     * Single-thread executor for photo processing and the PageTask jobs queued by setUpViews and
     * onResume; after onDetach shuts it down, submitCapture skips work.
     */
    val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Single-thread executor for loading filter LUTs and preloading presets; onDetach stops it
     * with shutdownNow.
     */
    @JvmField val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Shared by capturePhoto and startCompose, so two ids made in the same millisecond still
     * differ by their counter suffix.
     */
    val captureCounter = AtomicLong(0L)
    @JvmField val previewView = BlurPreviewView(activity)
    val blurBackground = NowPlayingLayout(activity, previewView)
    val focusView = ZoomView(activity)
    @JvmField val composeOverlay = CrosshairOverlayView(activity)
    /**
     * White layer that capturePhoto flashes to 0.85 alpha; it starts invisible and does not take
     * touches.
     */
    val dimView = View(activity).apply {
        setBackgroundColor(0xFFFFFFFF.toInt())
        alpha = 0f
        isClickable = false
    }
    @JvmField val cameraPanel = CameraOverlay(activity)
    val composeButton = ComposeHintView(activity)
    @JvmField val navState = PhotoStore(activity)
    val albumTab = PhotoPickerView(activity, navState)
    val albumPanel = BorderPanelView(activity, navState)
    @JvmField val scanAnimation = LottieAnimationView(activity)
    /**
     * Index of the last scan animation frame shown; -1 until the first frame after startScan.
     */
    @JvmField var scanFrame = -1
    val scanFrameCallback = ScanFrameCallback(this)
    val toastView = ProgressFrameLayout(activity)
    val overlayContainer = PageRootLayout(this, activity).apply {
        setBackgroundColor(0xFF000000.toInt())
        clipChildren = false
        clipToPadding = false
    }
    /**
     * The single state that renderControls reads; action handlers change it first and re-render
     * afterwards.
     */
    @JvmField val uiState = ViewState()
    @JvmField var currentZoom = 1f
    /**
     * Zoom at the start of a compose round; exitCompose puts it back if the zoom moved by more
     * than 0.01.
     */
    var savedZoom = 1f
    val borderManager = BorderManager(activity, sessionId)
    /**
     * Reset to all-null on each openCamera; copied into capture snapshots and into the border
     * metadata stamp.
     */
    var captureMetadata = BorderCaptureMetadata(null, null, null, null)
    /**
     * Palette per filter, keyed by filter code or "original"; a missing key reads as default
     * PaletteValues, and Close clears the whole map.
     */
    val palettes = LinkedHashMap<String, PaletteValues>()
    @JvmField val trackingQueue = ArrayDeque<Any>()
    /**
     * Matcher for subject tracking: flushTracking resets it, startTracking queues its job, and
     * onDetach releases it once under its lock.
     */
    val workQueue = VisualMatcher(FunctionDispatcher(0, this), CameraCallbackAdapter(0, this))
    /**
     * Lens facing that openCamera tries first; SwitchCamera flips it between back and front.
     */
    var facingPreference = CameraCharacteristics.LENS_FACING_BACK
    val cameraCallback = ControllerRef(this, 6)

    /**
     * The page's layers under the names the root layout (PageRootLayout) places them by: the
     * controls with the viewfinder guide, the compose hint pill, the bordered preview over the
     * guide, and the layers over the photo area (compose overlay, flash, scan, touch).
     */
    val viewfinderView get() = cameraPanel
    val hintPill get() = composeButton
    val guideOverlay: View get() = blurBackground
    val paletteView: View get() = composeOverlay
    val paletteMaskView: View get() = dimView
    val paletteBorderView: View get() = scanAnimation
    val paletteTouchView: View get() = focusView
    /**
     * Same panel as viewfinderView, exposed under a second name.
     */
    val controlsLayer: View get() = cameraPanel
    val feedbackLayer: View get() = albumTab
    val dialogView: View? get() = onboardingView
    /**
     * Immersive mode follows resumed, so it is on exactly while the page is resumed.
     */
    val immersiveEnabled get() = resumed
    /** The photo area inside the guide, as last laid out. */
    var paletteViewfinderRect = RectF()

    /** Maps rects from the viewfinder's coordinates into the root's, where the preview lies. */
    class PreviewMapper(private val dx: Float, private val dy: Float) {
        // Returns a shifted copy and leaves the argument untouched; with dx 0 and dy 120,
        // (10,10,50,50) becomes (10,130,50,170).
        fun mapRect(rect: RectF): RectF = RectF(rect).apply { offset(dx, dy) }
    }

    /**
     * Offsets are read from the panel's position when called, so the result is only right after
     * the panel has been laid out.
     */
    fun previewMapper() = PreviewMapper(viewfinderView.left.toFloat(), viewfinderView.top.toFloat())

    /**
     * Delegates to computeGuideRect, so both names give the same rect.
     */
    fun computePaletteViewfinderRect(): RectF = computeGuideRect()

    /** The album copy of capture [token] failed; told only while that session is current. */
    fun showSaveFailureNotice(token: Long) {
        // Captures started before a pause or detach carry an older epoch, and their failure is
        // dropped without a toast.
        if (token != sessionEpoch) return
        showToast(if (LocaleUtil.isChinese) "保存到系统相册失败" else "Could not save to the photo album")
    }

    /**
     * Asks Dart to upload the image at [uri]; [callback] gets (imageUrl, imageKey) or the failure.
     */
    fun xtUploadImage(
        uri: String,
        businessType: String,
        sessionId: String,
        needVerify: Boolean,
        callback: (Result<Pair<String, String>>) -> Unit,
    ) {
        // The payload carries path, businessType and needVerify; the request goes out under the
        // sessionId argument rather than the page's own property of the same name, with a 60,000
        // ms value.
        val payload = JSONObject().put("path", uri).put("businessType", businessType)
            .put("needVerify", needVerify).toString()
        val parser = ContinuationTask(ContinuationTask(callback, 4), 1)
        RequestTracker.send(sessionId, "business.upload", "uploadImage", payload, 60_000L, { parser(it) })
    }

    companion object {
        @JvmField
        val sharedExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        /** The registry's factory: nativebridge keeps this companion under "aiCamera". */
        fun create(sessionHost: BinaryMessenger) = CameraPage(sessionHost)

        @JvmStatic
        fun photoStep(page: CameraPage, capture: PhotoCaptureSnapshot, last: Ref.LongRef, name: String) {
            val now = SystemClock.uptimeMillis()
            AppLog.info("XtAiCameraPage", "photo $name captureId=${capture.id} durationMs=${now - last.element} elapsedMs=${now - capture.startedAtMs}")
            last.element = now
        }
    }

    /**
     * Returns until the snapshot, JPEG bytes and facing are all present, so whichever piece
     * arrives last triggers processing.
     */
    fun submitCapture() {
        val capture = captureInFlightSnapshot ?: return
        val jpegBytes = capturedJpeg ?: return
        val isFront = capturedFront ?: return
        // Clears all three before queuing, so a second call finds nulls and cannot submit the same
        // capture twice.
        captureInFlightSnapshot = null
        capturedJpeg = null
        capturedFront = null
        val executor = cameraExecutor
        // After onDetach shuts the executor down the capture is dropped here rather than passed to
        // execute, which would throw for a shut-down executor.
        if (!executor.isShutdown) {
            // Epoch and device name are read on this thread and handed to the task along with the
            // submit time.
            val epoch = sessionEpoch
            val deviceName = BorderManager.getDeviceName()
            executor.execute(
                PhotoProcessTask(
                    this,
                    capture,
                    SystemClock.uptimeMillis(),
                    jpegBytes,
                    isFront,
                    deviceName,
                    epoch
                )
            )
        }
    }

    /**
     * Rebuilds the border strip's cards from borderManager and settles a pending frame first:
     * READY selects it, and that selectFrame call clears the pending id and ends by calling back
     * here; FAILED drops it with a toast and rebuilds the list without it.
     */
    fun refreshBorderStack() {
        val pendingId = pendingFrameId
        val state = uiState
        var borders = borderManager.buildBorderItems(state.selectedBorderID, pendingId)
        val pending = borders.firstOrNull { it.itemId == pendingId }
        if (pending?.resourceState == ResourceState.READY) {
            pendingFrameId = null
            selectFrame(pendingId, false)
            return
        }
        if (pending?.resourceState == ResourceState.FAILED) {
            pendingFrameId = null
            showToast(if (LocaleUtil.isChinese) "相框加载失败" else "Frame failed to load")
            borders = borderManager.buildBorderItems(state.selectedBorderID, null)
        }
        val panel = cameraPanel
        val strip = panel.borderStrip
        val cards = strip.cards
        // The scroll offset is read before the cards are removed and restored by a posted task, so
        // the strip keeps its place across the rebuild.
        val scrollX = strip.scrollView.scrollX
        // Blank ids and the no-border id are dropped and duplicates keep their first item, so the
        // None card added below is the only one; items a, a, b show as None, a, b.
        val unique = borders
            .filter { !it.itemId.isBlank() && it.itemId != "__xt_ai_camera_no_border__" }
            .distinctBy { it.itemId }
        val selectedId = unique.firstOrNull { it.isSelected }?.itemId
        strip.selectedId = selectedId
        val noneLabel = if (LocaleUtil.isChinese) "无相框" else "None"
        // The None card is selected exactly when no remaining item is.
        val items = listOf(
            CameraBorderItem("__xt_ai_camera_no_border__", noneLabel, null, null, ResourceState.READY, selectedId == null, false)
        ) + unique
        for (card in cards) {
            strip.stackView.removeView(card)
        }
        cards.clear()
        for (item in items) {
            val card = BorderItemView(strip.context, item)
            card.selectCallback = SelectionForwarder(strip, 0)
            card.coverCallback = SelectionForwarder(strip, 1)
            cards.add(card)
            // The None card is 54dp wide and the rest 102dp; all are 166dp tall with an 8dp gap
            // after each.
            val params = LinearLayout.LayoutParams(
                DensityUtil.dpToPx(strip, if (item.isNoBorder) 54f else 102f),
                DensityUtil.dpToPx(strip, 166f)
            )
            params.marginEnd = DensityUtil.dpToPx(strip, 8f)
            strip.stackView.addView(card, params)
        }
        strip.updateSelection()
        strip.scrollView.post(ViewTasks(strip.scrollView, scrollX, 4))
        // The bottom bar icon comes from the first selected item in the unfiltered list; with
        // nothing selected it gets null.
        val selected = borders.firstOrNull { it.isSelected }
        panel.bottomBar.setSelectedBorderIcon(selected?.localIconFile)
    }

    /**
     * Applies uiState to every control in one pass and stores the current palette into it.
     * animated picks short animations over instant property changes. Every state change in the
     * page is followed by a call here.
     */
    fun renderControls(animated: Boolean) {
        val palette = currentPalette()
        val state = uiState
        state.palette = palette
        val panel = cameraPanel
        val modeToggle = panel.modeToggle
        val paletteSliders = panel.paletteSliders
        val borderStrip = panel.borderStrip
        val filterSheet = panel.filterSheet
        val bottomBar = panel.bottomBar
        val topBar = panel.topBar
        val actionPill = panel.actionPill
        panel.state = state
        val paletteBar = panel.paletteBar
        // A null or unknown filter code shows the Original label.
        val filterName = state.selectedFilterCode?.let { FilterPresets.findByCode(it)?.name }
            ?: if (LocaleUtil.isChinese) "原相机" else "Original"
        paletteBar.palette = palette
        val swatch = paletteBar.swatch
        swatch.palette = palette
        // Values are rounded for the spoken descriptions, so a tone of 12.6 is read as 13.
        swatch.contentDescription = "色调 ${palette.tone.roundToInt()}，颜色 ${palette.color.roundToInt()}"
        swatch.invalidate()
        val dial = paletteBar.dial
        dial.intensity = palette.intensity
        dial.contentDescription = "调色盘 ${dial.intensity.roundToInt()}"
        dial.invalidate()
        paletteBar.nameText.text = filterName
        paletteSliders.setValues(state.palette)
        // In the album tab the overlay keeps only the tab bar, so the grid beneath takes its touches.
        for (part in listOf(panel.viewfinderGuide, topBar, paletteBar, bottomBar)) {
            part.visibility = if (state.selectedTab == CameraTab.CAMERA) View.VISIBLE else View.GONE
        }
        // The sliders show only while the palette bar is expanded and the camera tab is active.
        paletteSliders.visibility =
            if (paletteBar.expanded && panel.state.selectedTab == CameraTab.CAMERA) View.VISIBLE else View.GONE
        // Capturing disables the mode toggle, sliders, palette bar, filter sheet and border strip;
        // a lens switch also disables the toggle.
        modeToggle.isEnabled = !state.isCapturing && !state.isCameraSwitching
        paletteSliders.isEnabled = !state.isCapturing
        paletteBar.isEnabled = !state.isCapturing
        topBar.setAspectRatio(state.aspectRatio)
        topBar.setFlashMode(state.flashMode)

        val filterCode = state.selectedFilterCode
        val showUndo = state.canUndoFilter
        val filterIcon = bottomBar.filterIcon
        // No preset means Original: a 48dp square icon with 8dp corners and no badge. A preset
        // gets its thumbnail at 36 by 43dp with 2dp corners and the badge.
        val preset = if (filterCode != null) FilterPresets.findByCode(filterCode) else null
        val isOriginal = preset == null
        bottomBar.filterBadge.visibility = if (isOriginal) View.GONE else View.VISIBLE
        filterIcon.setImageDrawable(
            DensityUtil.getDrawableByName(bottomBar.context, preset?.thumbnail ?: "xt_ai_camera_filter_entry_new")
        )
        val params = filterIcon.layoutParams as FrameLayout.LayoutParams
        if (isOriginal) {
            params.width = DensityUtil.dpToPx(bottomBar, 48f)
            params.height = DensityUtil.dpToPx(bottomBar, 48f)
            filterIcon.outlineProvider = ViewOutlineProvider.BACKGROUND
            filterIcon.background = GradientDrawable().apply { cornerRadius = DensityUtil.dpToPxFloat(bottomBar, 8f) }
        } else {
            params.width = DensityUtil.dpToPx(bottomBar, 36f)
            params.height = DensityUtil.dpToPx(bottomBar, 43f)
            filterIcon.background = GradientDrawable().apply { cornerRadius = DensityUtil.dpToPxFloat(bottomBar, 2f) }
        }
        filterIcon.layoutParams = params
        filterIcon.clipToOutline = true
        bottomBar.showUndo = showUndo
        // Undo shows only on the camera tab and only while state allows undo.
        bottomBar.undoButton.visibility =
            if (bottomBar.tab == CameraTab.CAMERA && showUndo) View.VISIBLE else View.GONE
        bottomBar.setCaptureState(state.isCapturing)
        bottomBar.setSelectedTab(state.selectedTab)
        topBar.setCameraControlsHidden(state.selectedTab == CameraTab.ALBUM)
        filterSheet.setSelectedFilterCode(state.selectedFilterCode)
        filterSheet.isEnabled = !state.isCapturing
        borderStrip.setSelectedBorderID(state.selectedBorderID)
        borderStrip.isEnabled = !state.isCapturing
        // Layout updates for the filter sheet, border strip and palette bar run only on the album
        // tab.
        if (state.selectedTab == CameraTab.ALBUM) {
            filterSheet.updateLayout(animated)
            borderStrip.updateLayout(animated)
            paletteBar.updateLayout(animated)
        }

        // Idle resets the pill, Locked hides it at once, and a prompt is rebuilt from its lines of
        // segments.
        when (val presentationModel = state.actionPresentation) {
            is IdleState -> actionPill.reset()
            is PromptAction -> {
                val prompt = presentationModel.presentation
                val glow = actionPill.glow
                val messageText = actionPill.messageText
                val lines = prompt.lines
                lines.joinToString("\n") { line -> line.joinToString("") { it.text } }
                // Lines are joined with newlines and every segment gets a color span over its
                // exact range, accent and normal segments each with their own color. Lines Hold
                // still and AI text give spans 0..9 and 11 to the end, with the newline at 10.
                val builder = StringBuilder()
                val spans = ArrayList<Pair<IntRange, Int>>()
                lines.forEachIndexed { index, line ->
                    if (index > 0) builder.append('\n')
                    for (segment in line) {
                        val start = builder.length
                        builder.append(segment.text)
                        val color = if (segment.emphasis == Emphasis.ACCENT) -13312 else -1
                        spans.add(Pair(start until builder.length, color))
                    }
                }
                val spannable = SpannableString(builder.toString())
                for ((range, color) in spans) {
                    // range.last + 1 turns the inclusive range back into the exclusive end setSpan
                    // takes.
                    spannable.setSpan(ForegroundColorSpan(color), range.first, range.last + 1, 33)
                }
                messageText.text = spannable
                // Measures the text in a centered StaticLayout at most 266dp wide, the 342dp pill
                // limit minus 76dp of padding, to size the pill.
                val paint = TextPaint()
                paint.textSize = messageText.textSize
                val maxWidth = DensityUtil.dpToPx(actionPill, 342f) - DensityUtil.dpToPx(actionPill, 76f)
                val layout = StaticLayout.Builder.obtain(spannable, 0, spannable.length, paint, maxWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build()
                val lineCount = layout.lineCount
                actionPill.pillHeight = if (lineCount <= 1) DensityUtil.dpToPx(actionPill, 40f)
                else if (lineCount == 2) DensityUtil.dpToPx(actionPill, 56f)
                else DensityUtil.dpToPx(actionPill, 80f)
                // Width is 76dp plus the widest line, clamped to 100..342dp: a 150dp line gives
                // 226dp, a 10dp line gives 100dp.
                val lineWidth = (0 until lineCount).maxOf { layout.getLineWidth(it) }
                actionPill.pillWidth = (DensityUtil.dpToPxFloat(actionPill, 76f) + lineWidth).toInt()
                    .coerceIn(DensityUtil.dpToPx(actionPill, 100f), DensityUtil.dpToPx(actionPill, 342f))
                actionPill.cornerRadius = actionPill.pillHeight / 2f
                actionPill.badge.visibility = View.GONE
                actionPill.reticle.visibility = View.GONE
                messageText.visibility = View.VISIBLE
                actionPill.content.visibility = View.VISIBLE
                // While requesting, the pill has a flat fill, a stroke at least 1px wide and no
                // glow; other phases get a base fill under a left-to-right gradient and a visible
                // glow with the same radius.
                if (prompt.phase == PromptPhase.REQUESTING) {
                    val background = GradientDrawable()
                    background.setColor(863533184)
                    background.cornerRadius = actionPill.cornerRadius
                    val stroke = DensityUtil.dpToPxFloat(actionPill, 1.5f).toInt()
                    background.setStroke(if (stroke < 1) 1 else stroke, 872415231)
                    actionPill.background = background
                    glow.visibility = View.GONE
                } else {
                    val base = GradientDrawable()
                    base.setColor(-15198182)
                    base.cornerRadius = actionPill.cornerRadius
                    val shine = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(780159218, 0, 697558425)
                    )
                    shine.cornerRadius = actionPill.cornerRadius
                    shine.setColors(intArrayOf(780159218, 0, 697558425), floatArrayOf(0f, 0.52f, 1f))
                    actionPill.background = LayerDrawable(arrayOf<Drawable>(base, shine))
                    glow.visibility = View.VISIBLE
                    glow.radius = actionPill.cornerRadius
                    glow.invalidate()
                }
                actionPill.requestLayout()
            }

            LockedState.INSTANCE -> {
                actionPill.visibility = View.GONE
                actionPill.alpha = 0f
            }
        }
        // The pill takes touches only on the camera tab with the back lens, while not capturing
        // and not switching.
        actionPill.setInteractionEnabled(
            !state.isCapturing && !state.isCameraSwitching && !state.isFrontCameraActive && state.selectedTab == CameraTab.CAMERA
        )
        // Top bar buttons need idle compose and no capture, switching disables all three, and
        // flash also needs the back lens and a flash unit; disabled buttons fade to 0.25 alpha.
        val phase = state.composePhase
        val idle = phase == ComposePhase.IDLE && !state.isCapturing
        val aspectEnabled = idle && !state.isCameraSwitching
        val flashEnabled = idle && !state.isCameraSwitching && !state.isFrontCameraActive && state.isFlashAvailable
        val switchEnabled = idle && !state.isCameraSwitching
        val aspectButton = topBar.aspectButton
        aspectButton.isEnabled = aspectEnabled
        val flashButton = topBar.flashButton
        flashButton.isEnabled = flashEnabled
        val switchButton = topBar.switchButton
        switchButton.isEnabled = switchEnabled
        val aspectAlpha = if (aspectEnabled) 1f else 0.25f
        val flashAlpha = if (flashEnabled) 1f else 0.25f
        val switchAlpha = if (switchEnabled) 1f else 0.25f
        if (animated) {
            aspectButton.animate().alpha(aspectAlpha).setDuration(180).start()
            flashButton.animate().alpha(flashAlpha).setDuration(180).start()
            switchButton.animate().alpha(switchAlpha).setDuration(180).start()
        } else {
            aspectButton.alpha = aspectAlpha
            flashButton.alpha = flashAlpha
            switchButton.alpha = switchAlpha
        }

        // Each call takes a new pill token and hands it to the fade's end action.
        val token = ++panel.pillToken
        val locked = state.actionPresentation is LockedState
        // The pill shows on the camera tab with the back lens, while not switching and not locked.
        val shouldShowActionPill = state.selectedTab == CameraTab.CAMERA &&
            !state.isFrontCameraActive &&
            !state.isCameraSwitching &&
            !locked
        if (panel.pillVisible != shouldShowActionPill) {
            AppLog.info("Camera", "actionPill visible=$shouldShowActionPill phase=${state.composePhase} presentation=${state.actionPresentation.javaClass.simpleName}")
            panel.pillVisible = shouldShowActionPill
        }
        // Any running fade is cancelled first so it cannot finish over this state; only showing
        // animates, while hiding sets GONE and alpha 0 at once.
        actionPill.animate().cancel()
        if (animated && shouldShowActionPill) {
            if (shouldShowActionPill) actionPill.visibility = View.VISIBLE
            actionPill.animate()
                .alpha(if (!shouldShowActionPill) 0f else 1f)
                .setDuration(200)
                .withEndAction(PillFadeEnd(token, panel, shouldShowActionPill))
                .start()
        } else {
            actionPill.visibility = if (shouldShowActionPill) View.VISIBLE else View.GONE
            actionPill.alpha = if (!shouldShowActionPill) 0f else 1f
        }

        panel.requestLayout()
        // The compose hint needs a round not yet finished, the scan visible flag, a resumed page,
        // idle compose on the back-lens camera tab, and no capture or switch.
        val showComposeHint = !composeFinished && scanVisible && resumed &&
            state.composePhase == ComposePhase.IDLE && state.selectedTab == CameraTab.CAMERA &&
            !state.isFrontCameraActive && !state.isCapturing && !state.isCameraSwitching
        composeButton.visibility = if (showComposeHint) View.VISIBLE else View.GONE
        overlayContainer.requestLayout()
    }

    /**
     * Sends the frame popup event once per page, and not while onboarding is up or the page is
     * paused; setUpViews and onResume both call it.
     */
    fun reportFramePopupShown() {
        if (analyticsShown || onboardingView != null || !resumed) return
        analyticsShown = true
        val detail = JSONObject()
        val callback = EventTrackCallback("ai_camera_frame_popup_show", 1)
        val payload = JSONObject().put("event_id", "ai_camera_frame_popup_show")
            .put("event_type", "buttonShow").put("event_detail", detail).toString()
        RequestTracker.send(sessionId, "analytics.event", "track", payload, 40_000L, callback)
    }

    /**
     * Cancels the focus-hide task, then puts back the flags saved by hideSystemUi and shows each
     * bar whose bit was clear in them; clearing the saved value lets the next hideSystemUi save
     * afresh.
     */
    fun restoreSystemUi() {
        cancelFocusHide()
        val previous = savedSystemUiFlags ?: return
        activity.window.decorView.systemUiVisibility = previous
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        if (previous and 2 == 0) controller.show(WindowInsetsCompat.Type.navigationBars())
        if (previous and 4 == 0) controller.show(WindowInsetsCompat.Type.statusBars())
        savedSystemUiFlags = null
    }

    /**
     * Posts a task 3 s ahead only while resumed, with window focus and none already pending.
     */
    fun scheduleFocusHide() {
        if (resumed && overlayContainer.hasWindowFocus() && focusHideRunnable == null) {
            val task = PageTask(this, 0)
            mainHandler.postDelayed(task, 3_000L)
            focusHideRunnable = task
        }
    }

    /**
     * Applies a border by id, or clears it for null. Ignored while capturing and for ids
     * borderManager does not know. A border needing privilege is checked by a native request first
     * unless force is set; one whose images are not ready becomes pendingFrameId and is
     * prefetched.
     */
    fun selectFrame(frameId: String?, force: Boolean) {
        val state = uiState
        if (state.isCapturing) return
        // The number rises even when the call returns early, and goes to the privilege callback
        // together with the frame id.
        val requestId = ++frameRequestSeq
        val found = borderManager.findBorder(frameId)
        if (frameId != null && found == null) return
        if (found != null && found.needPrivilege && !force) {
            val callback = FilterResultCallback(this, requestId, frameId)
            RequestTracker.send(sessionId, "business.aiCamera", "borderPrivilege", "{}", 40_000L, { ContinuationTask(callback, 6)(it) })
            return
        }
        if (frameId != null) {
            val value = borderManager.findBorder(frameId)
            if (value == null || !borderManager.isReady(value)) {
                pendingFrameId = frameId
                borderManager.prefetchImages(listOf(frameId))
                showToast(if (LocaleUtil.isChinese) "相框加载中" else "Loading frame")
                refreshBorderStack()
                return
            }
        }
        // Committing clears any pending frame, so a later READY for that frame cannot override
        // this choice.
        pendingFrameId = null
        selectedFrame = found
        // Only the first LOCAL1 or LOCAL2 selection records the time; later selections keep the
        // first value.
        if ((found?.type == ModelSource.LOCAL1 || found?.type == ModelSource.LOCAL2) && frameLoadedAt == null) frameLoadedAt = Date()
        state.selectedBorderID = frameId
        // The border stamp is rebuilt before the controls and the strip, which read
        // selectedBorderID.
        refreshBorder()
        renderControls(true)
        refreshBorderStack()
    }

    /**
     * Builds a finished-phase prompt from the compose reason, or a default line when that is
     * blank, with highlight phrases marked as accent.
     */
    fun showComposePrompt() {
        var text = composeResult?.compositionReason?.trim() ?: ""
        if (text.isEmpty()) {
            text = if (LocaleUtil.isChinese) "已完成最佳构图" else "Best composition applied"
        }
        val highlights: List<String> = composeResult?.highlightTexts ?: emptyList()
        var segments: List<TextSegment> = emptyList()
        if (text.isNotEmpty()) {
            // Marks every character covered by a highlight phrase.
            val marked = BooleanArray(text.length)
            for (highlight in highlights) {
                val needle = highlight.trim()
                if (needle.isEmpty()) continue
                // Case-sensitive search that resumes one past each hit, so overlapping hits are
                // all marked: aa in aaa marks all three characters.
                var index = text.indexOf(needle, 0, false)
                while (index >= 0) {
                    for (i in index until index + needle.length) {
                        marked[i] = true
                    }
                    index = text.indexOf(needle, index + 1, false)
                }
            }
            val built = ArrayList<TextSegment>()
            // Cuts the text into runs of equal marking: Keep the tree centered with highlight tree
            // gives Keep the (normal), tree (accent), centered (normal).
            var start = 0
            while (start < text.length) {
                var end = start + 1
                while (end < text.length && marked[end] == marked[start]) end++
                val part = text.substring(start, end)
                built.add(TextSegment(part, if (marked[start]) Emphasis.ACCENT else Emphasis.NORMAL))
                start = end
            }
            segments = built
        }
        val state = uiState
        // The prompt is a single line whose segments carry the emphasis.
        state.actionPresentation = PromptAction(PromptPresentation(PromptPhase.FINISHED, listOf(segments)))
        AppLog.info("XtAiCameraPage", "compose prompt shown phase=${state.composePhase} chars=${text.length}")
        renderControls(true)
    }

    /**
     * Starts the alignment ticker once per round: resets the log window counters, logs the setup,
     * and posts a ticker built with the current composeGeneration.
     */
    fun startGuidance() {
        if (guidanceRunning) return
        guidanceRunning = true
        lastGuidanceLogMs = SystemClock.uptimeMillis()
        lastTickMs = 0L
        tickCount = 0
        maxTickGapMs = 0L
        maxWorkNs = 0L
        val generationAtStart = composeGeneration
        val sensorTypeAtStart = poseSensorListener?.rotationSensor?.type
        // The threshold is 28dp through dpF and is only logged here.
        val thresholdPx = dpF(28f)
        AppLog.info("Camera-Intro", "guidance start generation=$generationAtStart tracker=orb_klt_pose sensorType=$sensorTypeAtStart opencv=true tickDelayMs=33 visualWindowMs=800 confirmation=3of5 thresholdPx=$thresholdPx")
        AppLog.info("XtAiCameraPage", "compose alignment ticker started generation=$composeGeneration")
        val ticker = DispatchRunnable2(this, composeGeneration, 0)
        alignmentTicker = ticker
        mainHandler.post(ticker)
    }

    /**
     * Begins an AI compose round. It runs only from idle compose, not capturing or switching, with
     * the camera ready, on the camera tab with the back lens, and with a controller present.
     */
    fun startCompose() {
        val state = uiState
        AppLog.info("XtAiCameraPage", "startCompose phase=${state.composePhase} isCapturing=${state.isCapturing} cameraReady=$cameraReady front=${state.isFrontCameraActive} backend=${cameraController != null}")
        if (state.composePhase != ComposePhase.IDLE || state.isCapturing || !cameraReady || state.isCameraSwitching ||
            state.selectedTab != CameraTab.CAMERA || state.isFrontCameraActive
        ) return
        val controller = cameraController ?: return
        // New round number; failures and results tagged with the previous round no longer match
        // it.
        composeGeneration += 1L
        val flowId = composeGeneration.toString()
        val usesLegacyCapture = activity.getSharedPreferences("xt_ai_camera_prefs", 0)
            .getBoolean("ai_camera_compose_legacy_image", false)
        val tracker = metrics
        // Closes any metrics flow still open as cancelled before reusing the tracker for this
        // round.
        tracker.finish("cancelled")
        tracker.flowId = flowId
        tracker.startedAt = SystemClock.elapsedRealtime()
        tracker.entryAt = null
        tracker.requestAt = null
        tracker.responseAt = null
        tracker.legacyImage = usesLegacyCapture
        tracker.report("start", mapOf("precheck_ms" to 0))
        analyzing = false
        requestActive = true
        // Remembers the zoom so exitCompose can restore it if guidance changed it.
        savedZoom = currentZoom
        guidanceSample = null
        trackingTargetId = null
        // Clears tracking left from an earlier round before the new capture is taken.
        flushTracking()
        pendingTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        state.composePhase = ComposePhase.ANALYZING
        val holdText = if (LocaleUtil.isChinese) "保持手机稳定，不要移动" else "Hold still"
        val analyzingText = if (LocaleUtil.isChinese) "AI正在分析画面" else "AI is analyzing the scene."
        state.actionPresentation = PromptAction(
            PromptPresentation(
                PromptPhase.REQUESTING,
                listOf(
                    listOf(TextSegment(holdText, Emphasis.ACCENT)),
                    listOf(TextSegment(analyzingText))
                )
            )
        )
        composeOverlay.setPhase(CameraPhase.ANALYZING)
        startScan()
        focusView.setZoomInteractionEnabled(false)
        renderControls(true)
        // The pose listener is made once and reused; it registers only when not yet registered and
        // a rotation sensor exists, keeping registerListener's result as the flag.
        val pose = poseSensorListener ?: PoseSensorListener(activity)
        val rotationSensor = pose.rotationSensor
        if (!pose.registered && rotationSensor != null) {
            pose.registered = pose.sensorManager.registerListener(pose, rotationSensor, 1)
        }
        AppLog.info("XtAiCameraPage", "compose sensor started available=${rotationSensor != null} ageMs=${pose.poseAgeMs()}")
        poseSensorListener = pose
        // Id of the form compose_<ms>_<n>; the counter is shared with capturePhoto, and the id is
        // kept in captureId before the controller starts the capture.
        val captureId = "compose_${System.currentTimeMillis()}_${captureCounter.incrementAndGet()}"
        AppLog.info("XtAiCameraPage", "compose capture requested captureId=$captureId")
        this.captureId = captureId
        if (tracker.flowId != null) {
            val now = SystemClock.elapsedRealtime()
            tracker.entryAt = now
            tracker.report("update", mapOf("entry_ms" to now - tracker.startedAt))
        }
        controller.startCapture(captureId)
    }

    /**
     * Saves the preview bitmap as a quality 85 JPEG under cacheDir/ai_camera, then hands off to
     * the purchase page only when this page is registered, no handoff is pending and the native
     * page is visible. A failed write just leaves backgroundPath out of the payload.
     */
    fun openPurchase() {
        val bitmap = previewView.bitmap
        var handoffId: String? = null
        val backgroundPath: String? = if (bitmap == null) {
            null
        } else {
            runCatching {
                val dir = File(activity.cacheDir, "ai_camera")
                dir.mkdirs()
                val file = File(dir, "cover-" + System.currentTimeMillis() + ".jpg")
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
                }
                file.absolutePath
            }.getOrNull()
        }
        val registry = sessionHost.sessionManager as NativePageHost
        val resultCallback = AppCallbacks(this)
        if (registry.pages.containsKey(sessionId) && registry.pendingHandoff == null && registry.visibilityState == VisibilityState.NATIVE_VISIBLE) {
            // The id joins the session id with the registry's next sequence value, for example
            // handoff_<session>_3.
            val id = "handoff_" + sessionId + "_" + registry.sequence.incrementAndGet()
            handoffId = id
            val timeoutTask = SessionTasks(17, registry, id)
            registry.pendingHandoff = Handoff(id, sessionId, timeoutTask)
            // Cancels the handoff if Flutter never reports the purchase page presented.
            registry.mainHandler.postDelayed(timeoutTask, 10_000L)
            // Marks the registry as preparing, updates back handling and pauses the top page's
            // camera before the request is sent.
            registry.visibilityState = VisibilityState.PREPARING_FLUTTER
            registry.updateBackCallback()
            registry.topPage()?.page?.onPauseCamera()
            val handoffCallback = HandoffCallback(registry, id, resultCallback, 0)
            val payload = JSONObject().put("handoffId", id)
            if (backgroundPath != null) {
                payload.put("backgroundPath", backgroundPath)
            }
            RequestTracker.send(sessionId, "business.membership", "openPurchase", payload.toString(), 5000L, handoffCallback)
        }
        // When the preconditions fail, no request is made and a handoff-in-progress toast shows
        // instead.
        if (handoffId == null) {
            showToast(if (LocaleUtil.isChinese) "交接进行中" else "Handoff in progress")
        }
    }

    /**
     * Shows the scan animation and drives it from Choreographer frame callbacks; scanning keeps
     * this to one posted callback, and the frame index restarts at -1.
     */
    fun startScan() {
        if (scanning) return
        scanning = true
        scanStartMs = 0L
        scanFrame = -1
        lastScanFrameMs = 0L
        scanElapsedMs = 0L
        scanAnimation.visibility = View.VISIBLE
        AppLog.info("XtAiCameraPage", "compose scan started generation=$composeGeneration")
        Choreographer.getInstance().postFrameCallback(scanFrameCallback)
    }

    /**
     * Needs a tracking target and a compose result. Resets tracking, then under matcher.lock marks
     * the matcher ready and reads its epoch unless it was released; only then is a job queued with
     * the subject rect and current round. The preview's frame consumer is installed either way,
     * with version -1 after release.
     */
    fun startTracking() {
        val targetId = trackingTargetId ?: return
        val result = composeResult ?: return
        val subjectRect = result.subAreaRectNorm
        flushTracking()
        val matcher = workQueue
        // A copy, so later changes to the compose result do not move the tracked target.
        val target = RectF(subjectRect)
        val trackGeneration = composeGeneration
        matcher.reset()
        var version = -1L
        var started = false
        synchronized(matcher.lock) {
            if (!matcher.released) {
                matcher.ready = true
                version = matcher.epochCounter
                started = true
            }
        }
        if (started) {
            matcher.executor.execute(CameraJob(matcher, targetId, target, version, trackGeneration))
        }
        previewView.trackingConsumer = FrameConsumer(this, version)
    }

    /**
     * Logs only when a ticker was running, but always removes any queued ticker and clears the
     * reference, so repeated calls do nothing more.
     */
    fun stopGuidance() {
        if (guidanceRunning) {
            AppLog.info("XtAiCameraPage", "compose alignment ticker stopped phase=${uiState.composePhase}")
            AppLog.info("Camera-Intro", "guidance stop generation=$composeGeneration phase=${uiState.composePhase}")
        }
        guidanceRunning = false
        alignmentTicker?.let { mainHandler.removeCallbacks(it) }
        alignmentTicker = null
    }

    /**
     * Removes the zoom frame callback from Choreographer if one is set; exitCompose and onDetach
     * call it.
     */
    fun removeTickCallback() {
        tickCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
        tickCallback = null
    }

    /**
     * Removes the frame callback and hides the animation; scanning makes a second stop a no-op.
     */
    fun stopScan() {
        if (!scanning) return
        scanning = false
        Choreographer.getInstance().removeFrameCallback(scanFrameCallback)
        AppLog.info("XtAiCameraPage", "compose scan stopped frame=$scanFrame phase=${uiState.composePhase} requestActive=$requestActive generation=$composeGeneration")
        scanAnimation.visibility = View.GONE
    }

    /**
     * The preview's consumer is removed first so no frames reach the matcher during its reset;
     * tracked points, timing, failures and the queue all go back to empty.
     */
    fun flushTracking() {
        previewView.trackingConsumer = null
        workQueue.reset()
        trackedPoint = null
        lastTrackedPoint = null
        lastTrackMs = 0L
        trackingReliable = false
        predictedPoint = null
        trackFailures = 0
        trackingQueue.clear()
    }

    /**
     * Shows one toast at a time: blank text is ignored, a new message replaces the old view, and a
     * task posted 2.2 s later gets the new token.
     */
    fun showToast(message: String) {
        val container: ViewGroup = overlayContainer
        val value = message.trim()
        if (value.isEmpty()) return

        // Each toast takes a new token, which the delayed task receives.
        val token = ++toastView.token
        (toastView.parent as? ViewGroup)?.removeView(toastView)
        toastView.removeAllViews()

        toastView.addView(
            TextView(toastView.context).apply {
                text = value
                setTextColor(0xFFFFFFFF.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.scaledSp(this, 14f))
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                gravity = Gravity.CENTER
                maxLines = 2
                setPadding(
                    DensityUtil.dpToPx(this, 16f),
                    DensityUtil.dpToPx(this, 12f),
                    DensityUtil.dpToPx(this, 16f),
                    DensityUtil.dpToPx(this, 12f)
                )
                background = GradientDrawable().apply {
                    cornerRadius = DensityUtil.dpToPxFloat(toastView, 14f)
                    setColor(-870836198)
                }
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // Added at alpha 0 and faded in over 180 ms.
        toastView.alpha = 0f
        container.addView(
            toastView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        (toastView.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // Bottom-centered, 132dp above the bottom; set only when the container gave
            // FrameLayout params.
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = DensityUtil.dpToPx(toastView, 132f)
            toastView.layoutParams = this
        }

        toastView.animate().alpha(1f).setDuration(180).start()
        toastView.postDelayed(ViewTasks(toastView, token, 7), 2200L)
    }

    /**
     * Rebuilds the border artwork for the selected frame and current aspect, or sets empty artwork
     * with no frame. LOCAL1-style stamps set the preview's blur aspect to the frame canvas aspect,
     * anything else sets 0.
     */
    fun refreshBorder() {
        val frame = selectedFrame
        val stamp = if (frame != null) {
            val aspect = currentAspect()
            val deviceName = BorderManager.getDeviceName()
            val metadata = captureMetadata
            val type = frame.type
            // Only LOCAL1 and LOCAL2 frames pass frameLoadedAt; other types stamp with null.
            val loadedAt = if (type != ModelSource.LOCAL1 && type != ModelSource.LOCAL2) null else frameLoadedAt
            borderManager.createMetadataStamp(frame, aspect, deviceName, metadata, loadedAt)
        } else {
            null
        }
        blurBackground.setArtwork(stamp ?: XtAiBorderArtwork())
        previewView.borderBlurAspect = if (stamp?.style == BorderStyle.LOCAL1) currentFrameLayout().canvasAspectRatio else 0f
        overlayContainer.requestLayout()
    }

    /**
     * Switches the preview LUT at once. null means the original look with no LUT; an unknown code
     * or a LUT that fails to load shows a toast and returns false with state unchanged, though the
     * generation was still bumped.
     */
    fun applyFilter(code: String?): Boolean {
        generation += 1L
        val target = if (code != null) FilterPresets.findByCode(code) else null
        val nextLut = if (code != null && target != null) LutLoader.loadCached(activity, target.lutAssetName) else null
        if (code != null && nextLut == null) {
            showToast(if (LocaleUtil.isChinese) "滤镜不可用" else "Filter unavailable")
            return false
        }
        uiState.selectedFilterCode = code
        activeLut = nextLut
        previewView.setLut(nextLut, currentPalette(), null)
        return true
    }

    /**
     * Ignored until lensInfo exists; clamps to the lens's business zoom range, so with a range of
     * 1..5 a request of 8 becomes 5, then updates the controller and the zoom view.
     */
    fun setZoom(value: Float) {
        val current = lensInfo ?: return
        val clamped = value.coerceIn(current.minBusinessZoom, current.maxBusinessZoom)
        currentZoom = clamped
        cameraController?.setZoomRatio(clamped)
        focusView.setZoom(clamped)
    }

    /**
     * Removes the pending focus-hide task, if any, and clears the reference so scheduleFocusHide
     * can post again.
     */
    fun cancelFocusHide() {
        focusHideRunnable?.let { mainHandler.removeCallbacks(it) }
        focusHideRunnable = null
    }

    /**
     * Takes a photo with every setting frozen at the shutter. Ignored while capturing or before
     * the camera is ready, and needs a controller.
     */
    fun capturePhoto() {
        val state = uiState
        if (state.isCapturing || !cameraReady) return
        val controller = cameraController ?: return
        val id = "cap_${System.currentTimeMillis()}_${captureCounter.incrementAndGet()}"
        val ratio = state.aspectRatio
        val code = state.selectedFilterCode
        val lut = activeLut
        val currentPalette = currentPalette()
        val key = state.selectedFilterCode ?: "original"
        val hasPalette = palettes.containsKey(key)
        val frame = selectedFrame
        val aspect = currentAspect()
        val front = state.isFrontCameraActive
        // The compose task id is attached only when the round has finished.
        val taskId = if (state.composePhase == ComposePhase.FINISHED) composeResult?.taskId else null
        // The snapshot freezes ratio, filter, LUT, palette, border, aspect, facing and metadata,
        // so changes made while the photo is processed do not reach it.
        captureInFlightSnapshot = PhotoCaptureSnapshot(
            id, ratio, code, lut, currentPalette, hasPalette, frame, aspect, front, taskId,
            Date(), SystemClock.uptimeMillis(), captureMetadata
        )
        // Clears pieces from an earlier capture so submitCapture waits for this capture's JPEG and
        // facing.
        capturedJpeg = null
        capturedFront = null
        state.isCapturing = true
        renderControls(true)
        // Any running dim animation is cancelled, the layer jumps to 0.85 alpha and fades out over
        // 180 ms after 40 ms.
        dimView.apply {
            animate().cancel()
            alpha = 0.85f
            animate().alpha(0f).setStartDelay(40).setDuration(180).start()
        }
        val epoch = sessionEpoch
        val startedAt = SystemClock.uptimeMillis()
        val callback = LutLoadCallback(this, epoch, id, startedAt)
        // A membership query goes out with the epoch, capture id and start time in its callback
        // while the device capture starts.
        RequestTracker.send(sessionId, "business.membership", "query", "{}", 40_000L, { ContinuationTask(callback, 2)(it) })
        controller.startCapture(id)
    }

    /**
     * Commits a filter chosen by the user: state and LUT change now, lastFilterCode becomes the
     * new code, and undo and filterChanged reset. The previous code, LUT, undo code and flags go
     * to the preview callback with the generation read at entry.
     */
    fun commitFilter(nextCode: String?, nextLut: Lut3D?, startedAt: Long) {
        val filterGeneration = generation
        val state = uiState
        val previousCode = state.selectedFilterCode
        val previousLut = activeLut
        val undoCode = lastFilterCode
        val changed = filterChanged
        val undoAvailable = state.canUndoFilter
        state.selectedFilterCode = nextCode
        activeLut = nextLut
        lastFilterCode = nextCode
        filterChanged = false
        state.canUndoFilter = false
        previewView.setLut(
            nextLut,
            currentPalette(),
            FilterApplyCallback(filterGeneration, this, nextCode, startedAt, previousCode, previousLut, undoCode, changed, undoAvailable)
        )
        renderControls(true)
        AppLog.info("Camera", "filterCommit code=${nextCode ?: "original"} durationMs=${SystemClock.uptimeMillis() - startedAt}")
    }

    /**
     * Ends a compose round: stops guidance, marks the round finished, re-enables zoom, applies the
     * recommended filter when both code and LUT are given, shows the prompt and schedules its
     * dismissal.
     */
    fun onComposeFinished(code: String?, lut: Lut3D?) {
        AppLog.info("XtAiCameraPage", "compose finished generation=$composeGeneration recommended=$code lutReady=${lut != null}")
        stopGuidance()
        val state = uiState
        state.composePhase = ComposePhase.FINISHED
        composeFinished = true
        overlayContainer.performHapticFeedback(0)
        focusView.setZoomInteractionEnabled(true)
        val transition: Boolean
        if (code != null && lut != null) {
            // A transition runs only when a different LUT object arrives; the same object is just
            // set again through setLut.
            transition = activeLut !== lut
            generation += 1L
            uiState.selectedFilterCode = code
            activeLut = lut
            // For a transition the preview fields are set directly and the renderer updated in
            // place instead of through setLut, with renderVersion bumped and lastFrameNs zeroed.
            if (transition) {
                val preview = previewView
                val palette = currentPalette()
                preview.palette = palette
                preview.lut = lut
                preview.renderer?.updateLut(lut, palette = palette)
                preview.renderVersion++
                preview.lastFrameNs = 0L
            } else {
                previewView.setLut(lut, currentPalette(), null)
            }
            filterChanged = true
            val undoCode = lastFilterCode
            // Undo is offered only when a committed code exists and differs from the recommended
            // one: last vivid and recommended warm gives undo, no last code gives none.
            uiState.canUndoFilter = undoCode != null && undoCode != code
        } else {
            transition = false
        }
        val resultGeneration = composeGeneration
        val filterGeneration = generation
        val overlay = composeOverlay
        // The overlay gets transition callbacks tagged with both generations only when a
        // transition runs; otherwise they are null.
        val onStart = if (transition) FilterTransitionStart(resultGeneration, this, filterGeneration) else null
        val onEnd = if (transition) FilterTransitionEnd(resultGeneration, this, filterGeneration) else null
        overlay.filterTransition = transition
        overlay.onTransitionStart = onStart
        overlay.onTransitionEnd = onEnd
        overlay.transitionStarted = false
        overlay.setFinishedCompletion(PageCallback(this, 1))
        composeOverlay.setPhase(CameraPhase.FINISHED)
        AppLog.info("XtAiCameraPage", "compose finished filterTransition=$transition")
        showComposePrompt()
        val reason = composeResult?.compositionReason?.trim()
        // A dismiss task 2.8 s out is scheduled only for a non-blank reason, so the default text
        // stays until something else replaces it.
        if (reason != null && reason.isNotEmpty()) {
            pendingTimeoutTask?.let { mainHandler.removeCallbacks(it) }
            val task = PromptDismissTask(composeGeneration, this, 0)
            pendingTimeoutTask = task
            mainHandler.postDelayed(task, 2800L)
        }
        renderControls(true)
    }

    /**
     * Resolves the frame layout inside the viewfinder guide's bounds and scales its normalized
     * content rect into them. Bounds (0,100)-(1000,1400) with content x 0.1, y 0.05, width 0.8,
     * height 0.8 give (100,165)-(900,1205).
     */
    fun computeGuideRect(): RectF {
        val layout = currentFrameLayout()
        val guide = cameraPanel.viewfinderGuide
        val bounds = layout.resolve(
            RectF(guide.left.toFloat(), guide.top.toFloat(), guide.right.toFloat(), guide.bottom.toFloat())
        )
        val content = layout.contentRectNorm
        val left = bounds.width() * content.x + bounds.left
        val top = bounds.height() * content.y + bounds.top
        val right = bounds.width() * (content.x + content.width) + bounds.left
        val bottom = bounds.height() * (content.y + content.height) + bounds.top
        return RectF(left, top, right, bottom)
    }

    /**
     * Maps the toggle's aspect names to portrait photo aspects.
     */
    fun currentAspect(): PhotoAspect = when (uiState.aspectRatio) {
        AspectRatio.FOUR_THREE -> PhotoAspect.THREE_BY_FOUR
        AspectRatio.SQUARE -> PhotoAspect.ONE_BY_ONE
        AspectRatio.SIXTEEN_NINE -> PhotoAspect.NINE_BY_SIXTEEN
    }

    /**
     * Without a border layout, the fallback has a canvas aspect of 1 / ratio and content filling
     * the whole canvas; a ratio of 4/3 gives 0.75.
     */
    fun currentFrameLayout(): BorderResolvedLayout =
        borderManager.resolveLayout(selectedFrame, currentAspect())
            ?: BorderResolvedLayout(1f / uiState.aspectRatio.ratio, BorderNormalizedRect(0f, 0f, 1f, 1f), false)

    /**
     * Palette for the current filter, with "original" standing for no filter and default values
     * when none is stored.
     */
    fun currentPalette() = palettes[uiState.selectedFilterCode ?: "original"] ?: PaletteValues()

    /**
     * Single entry point for overlay actions; each branch checks its own preconditions, changes
     * state, and usually re-renders the controls.
     */
    fun handleAction(action: CameraAction) {
        when (action) {
            CameraAction.Close -> {
                // Palettes are cleared before the host is looked up, so they are gone even when
                // the host is missing.
                palettes.clear()
                val registry = sessionHost.sessionManager as NativePageHost
                val host = registry.pages[sessionId]
                if (host != null) {
                    host.close("user_closed")
                    return
                }
                AppLog.warn("XtAiCameraPage", "close session missing sessionId=$sessionId")
            }

            is CameraAction.SelectTab -> {
                val tab = action.tab
                val picker = albumTab
                val state = uiState
                // Ignored when the tab is already selected or a capture is running.
                if (state.selectedTab != tab && !state.isCapturing) {
                    // Leaving for the album ends any compose round and releases the device;
                    // returning to the camera tab reopens it.
                    if (tab == CameraTab.ALBUM) {
                        if (state.composePhase != ComposePhase.IDLE) {
                            exitCompose()
                        }
                        cameraReady = false
                        cameraController?.release()
                    }
                    state.selectedTab = tab
                    picker.visibility = if (tab != CameraTab.ALBUM) View.GONE else View.VISIBLE
                    if (tab == CameraTab.ALBUM) {
                        picker.reload()
                    }
                    if (tab == CameraTab.CAMERA) {
                        openCamera()
                    }
                    renderControls(true)
                }
            }

            CameraAction.Capture -> {
                if (!uiState.isCapturing && cameraReady && !storagePermissionPending) {
                    // Below API 29 saving needs WRITE_EXTERNAL_STORAGE; if it is missing and not
                    // yet asked, the request goes out with code 68 and this capture waits, with
                    // storagePermissionPending blocking further Capture actions.
                    if (Build.VERSION.SDK_INT < 29 && !storagePermissionAsked &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ) {
                        storagePermissionPending = true
                        NativeBridgePlugin2.permissionResultHandler = CameraPermissionCallback(this, 1)
                        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 68)
                        return
                    }
                    capturePhoto()
                }
            }

            CameraAction.StartCompose -> startCompose()

            // Logs the click, then follows the same path as StartCompose.
            CameraAction.GuideBoxTapped -> {
                val detail = JSONObject()
                val callback = EventTrackCallback("ai_camera_guide_box_click", 1)
                val payload = JSONObject().put("event_id", "ai_camera_guide_box_click")
                    .put("event_type", "buttonClick").put("event_detail", detail).toString()
                RequestTracker.send(sessionId, "analytics.event", "track", payload, 40_000L, callback)
                startCompose()
            }

            CameraAction.ExitCompose -> exitCompose()

            CameraAction.ToggleAspectRatio -> {
                val state = uiState
                // Cycles 4:3 to square to 16:9 and back, then rebuilds the border for the new
                // aspect.
                state.aspectRatio = when (state.aspectRatio) {
                    AspectRatio.FOUR_THREE -> AspectRatio.SQUARE
                    AspectRatio.SQUARE -> AspectRatio.SIXTEEN_NINE
                    AspectRatio.SIXTEEN_NINE -> AspectRatio.FOUR_THREE
                }
                refreshBorder()
                renderControls(true)
            }

            CameraAction.ToggleFlash -> {
                val state = uiState
                val front = state.isFrontCameraActive
                // Flash changes only for the back lens with flash available, camera ready, on the
                // camera tab, in idle compose, and while not capturing or switching; otherwise the
                // block is logged.
                if (!front && state.isFlashAvailable && !state.isCameraSwitching && !state.isCapturing && cameraReady &&
                    state.selectedTab == CameraTab.CAMERA && state.composePhase == ComposePhase.IDLE
                ) {
                    // Cycles off, auto, on, and back to off.
                    val next = when (state.flashMode) {
                        FlashMode.OFF -> FlashMode.AUTO
                        FlashMode.AUTO -> FlashMode.ON
                        FlashMode.ON -> FlashMode.OFF
                    }
                    state.flashMode = next
                    val controller = cameraController
                    if (controller != null) {
                        val mode = when (next) {
                            FlashMode.OFF -> AeMode.OFF
                            FlashMode.AUTO -> AeMode.AUTO
                            FlashMode.ON -> AeMode.ON
                        }
                        controller.flashMode = mode
                        val builder = controller.requestBuilder
                        // The new mode goes into the current request builder and the repeating
                        // request is resent; a failure from setRepeatingRequest is caught and
                        // dropped while the state keeps the new mode.
                        if (builder != null) {
                            Camera2Backend.applyFlashMode(builder, mode)
                            runCatching {
                                controller.captureSession?.setRepeatingRequest(
                                    builder.build(),
                                    controller.captureCallback,
                                    controller.callbackHandler
                                )
                            }
                        }
                    }
                    renderControls(true)
                    return
                }
                AppLog.info("XtAiCameraPage", "toggleFlash blocked front=$front available=${state.isFlashAvailable} switching=${state.isCameraSwitching}")
            }

            CameraAction.SwitchCamera -> {
                val state = uiState
                if (!state.isCameraSwitching) {
                    val phase = state.composePhase
                    // During a compose round the switch is refused with a message whose prompt
                    // phase follows the round: analyzing shows as requesting, finished as
                    // finished, anything else as guiding.
                    if (phase != ComposePhase.IDLE) {
                        val message = if (LocaleUtil.isChinese) "无法切换摄像头。" else "Unable to switch camera."
                        val promptPhase = when (phase) {
                            ComposePhase.ANALYZING -> PromptPhase.REQUESTING
                            ComposePhase.FINISHED -> PromptPhase.FINISHED
                            else -> PromptPhase.GUIDING
                        }
                        // The message is split on newlines and kept to at most three lines, one
                        // normal segment each.
                        val lines = message.split("\n").take(3).map { listOf(TextSegment(it)) }
                        state.actionPresentation = PromptAction(PromptPresentation(promptPhase, lines))
                        renderControls(true)
                        return
                    }
                    // Switching is flagged and rendered before the device is released and reopened
                    // with the flipped facing.
                    state.isCameraSwitching = true
                    renderControls(true)
                    facingPreference = if (facingPreference == CameraCharacteristics.LENS_FACING_BACK) {
                        CameraCharacteristics.LENS_FACING_FRONT
                    } else {
                        CameraCharacteristics.LENS_FACING_BACK
                    }
                    cameraReady = false
                    previewView.setLut(activeLut, currentPalette(), null)
                    cameraController?.release()
                    openCamera()
                }
            }

            CameraAction.ShowFilters -> Unit

            CameraAction.OpenPalette -> {
                val detail = JSONObject()
                val callback = EventTrackCallback("ai_camera_palette_popup_show", 1)
                val payload = JSONObject().put("event_id", "ai_camera_palette_popup_show")
                    .put("event_type", "buttonShow").put("event_detail", detail).toString()
                RequestTracker.send(sessionId, "analytics.event", "track", payload, 40_000L, callback)
                AppLog.info("XtAiCameraPage", "palette open filter=" + (uiState.selectedFilterCode ?: "original"))
            }

            CameraAction.PaletteUsed -> {
                val detail = JSONObject()
                val callback = EventTrackCallback("ai_camera_palette_use", 1)
                val payload = JSONObject().put("event_id", "ai_camera_palette_use")
                    .put("event_type", "action").put("event_detail", detail).toString()
                RequestTracker.send(sessionId, "analytics.event", "track", payload, 40_000L, callback)
            }

            CameraAction.PaletteSliderUsed -> {
                val detail = JSONObject()
                val callback = EventTrackCallback("ai_camera_palette_slider_use", 1)
                val payload = JSONObject().put("event_id", "ai_camera_palette_slider_use")
                    .put("event_type", "action").put("event_detail", detail).toString()
                RequestTracker.send(sessionId, "analytics.event", "track", payload, 40_000L, callback)
            }

            is CameraAction.UpdatePalette -> {
                // Tone and color clamp to -100..100 and intensity to 0..100, so a tone of 130 is
                // stored as 100; the value is kept under the current filter's key.
                if (!uiState.isCapturing) {
                    val requested = action.palette
                    val next = PaletteValues(
                        requested.tone.coerceIn(-100f, 100f),
                        requested.color.coerceIn(-100f, 100f),
                        requested.intensity.coerceIn(0f, 100f)
                    )
                    palettes[uiState.selectedFilterCode ?: "original"] = next
                    previewView.setPalette(next)
                    renderControls(false)
                }
            }

            is CameraAction.SelectFilter -> {
                // Each selection bumps the filter generation first, so the background LUT job can
                // be matched against later selections.
                val code = action.code
                val startedAt = SystemClock.uptimeMillis()
                generation += 1L
                val nextGeneration = generation
                AppLog.info("Camera", "filterSelect code=${code ?: "original"} generation=$nextGeneration")
                // While capturing, the sheet drops its pending code and falls back to the
                // committed filter.
                if (uiState.isCapturing) {
                    val filterSheet = cameraPanel.filterSheet
                    filterSheet.pendingCode = null
                    filterSheet.refreshItems()
                    cameraPanel.filterSheet.setSelectedFilterCode(uiState.selectedFilterCode)
                    return
                }
                // null commits the original look at once without loading anything.
                if (code == null) {
                    commitFilter(null, null, startedAt)
                    return
                }
                val target = FilterPresets.findByCode(code)
                if (target == null) {
                    val filterSheet = cameraPanel.filterSheet
                    filterSheet.pendingCode = null
                    filterSheet.refreshItems()
                    cameraPanel.filterSheet.setSelectedFilterCode(uiState.selectedFilterCode)
                    return
                }
                // Reselecting the committed code is a no-op only while compose has not changed it;
                // after compose changed it, reselecting commits again and clears undo.
                if (code == uiState.selectedFilterCode && !filterChanged) {
                    val filterSheet = cameraPanel.filterSheet
                    filterSheet.pendingCode = null
                    filterSheet.refreshItems()
                    AppLog.info("Camera", "filterSelect unchanged code=$code")
                    return
                }
                // A cached LUT commits at once; otherwise loading moves to the analysis executor
                // with the generation just taken.
                val cached = LutLoader.cache[target.lutAssetName]
                if (cached != null) {
                    AppLog.info("Camera", "filterCacheHit code=$code generation=$nextGeneration")
                    commitFilter(code, cached, startedAt)
                    return
                }
                analysisExecutor.execute(CameraJob(nextGeneration, this, target, code, startedAt))
            }

            CameraAction.UndoFilter -> {
                val state = uiState
                // Undo needs permission in state and a successful applyFilter of lastFilterCode;
                // after it, undo and filterChanged reset.
                if (state.canUndoFilter && applyFilter(lastFilterCode)) {
                    filterChanged = false
                    state.canUndoFilter = false
                    renderControls(true)
                }
            }

            CameraAction.ShowBorders -> Unit

            is CameraAction.SelectBorder -> {
                val borderId = action.borderId
                // The click event is sent only for ids that parse as numbers; the selection
                // happens either way.
                if (borderId != null) {
                    val numericId = borderId.toLongOrNull()
                    if (numericId != null) {
                        val detail = JSONObject().put("selected_frame_id", numericId)
                        val callback = EventTrackCallback("ai_camera_frame_select_click", 1)
                        val payload = JSONObject().put("event_id", "ai_camera_frame_select_click")
                            .put("event_type", "buttonClick").put("event_detail", detail).toString()
                        RequestTracker.send(sessionId, "analytics.event", "track", payload, 40_000L, callback)
                    }
                }
                selectFrame(action.borderId, false)
            }
        }
    }

    /**
     * Converts dp to px, scaled by the app's UI scale first: scale 1 and density 3 turn 28 into
     * 84px.
     */
    fun dpF(v: Float): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            DensityUtil.uiScale(activity) * v,
            overlayContainer.resources.displayMetrics
        )

    /**
     * Opens the camera when permission is already granted. After one request, if the platform
     * offers no rationale, the app settings page opens instead, with any failure to start it
     * ignored; otherwise the permission is requested with code 67.
     */
    fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
            return
        }
        if (cameraPermissionAsked && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            runCatching {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            return
        }
        cameraPermissionAsked = true
        NativeBridgePlugin2.permissionResultHandler = CameraPermissionCallback(this, 0)
        activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), 67)
    }

    /**
     * Hides the system bars; the flags from before the first call are saved once, so repeated
     * calls keep that first value for restoreSystemUi.
     */
    fun hideSystemUi() {
        val window = activity.window
        val root = window.decorView
        if (savedSystemUiFlags == null) savedSystemUiFlags = root.systemUiVisibility
        // OR keeps existing flags and adds the page's own.
        root.systemUiVisibility = root.systemUiVisibility or 0x1706
        WindowInsetsControllerCompat(window, root).hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * Leaves a compose round from any phase and returns the page to idle. A finished round keeps
     * the recommended filter as the committed one; an unfinished round that already swapped
     * filters goes back to lastFilterCode. Then the round number moves on, guidance, tracking,
     * scan and pending tasks stop, and the zoom is restored.
     */
    fun exitCompose() {
        metrics.finish("cancelled")
        captureId = null
        val state = uiState
        AppLog.info("XtAiCameraPage", "compose exit phase=${state.composePhase}")
        composeActive = false
        // The renderer gets a task on its own handler thread.
        previewView.renderer?.let { it.handler.post(RendererTask(it, 1)) }
        if (state.composePhase == ComposePhase.FINISHED) {
            lastFilterCode = state.selectedFilterCode
        } else if (filterChanged) {
            applyFilter(lastFilterCode)
        }
        filterChanged = false
        state.canUndoFilter = false
        composeGeneration += 1L
        requestActive = false
        composeResult = null
        imageSize = null
        stopGuidance()
        flushTracking()
        coverFile?.delete()
        coverFile = null
        poseSensorListener?.let {
            it.holdTarget = null
            it.holdStartedAt = 0L
        }
        removeTickCallback()
        pendingTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        stopScan()
        composeOverlay.setPhase(CameraPhase.IDLE)
        focusView.setZoomInteractionEnabled(true)
        state.composePhase = ComposePhase.IDLE
        state.actionPresentation = IdleState.INSTANCE
        // Zoom is restored only when it moved by more than 0.01: saved 1.0 and current 2.0
        // restores, current 1.005 does not.
        if (abs(currentZoom - savedZoom) > 0.01f) setZoom(savedZoom)
        renderControls(true)
    }

    /**
     * Ends a failed round only when it belongs to the current round; stale failures return at
     * once. Cleanup matches exitCompose without restoring filter or zoom, then a full-screen error
     * dialog fades in.
     */
    fun failCompose(reason: ErrorReason, requestGeneration: Long) {
        if (requestGeneration != composeGeneration) return
        metrics.finish("failure")
        captureId = null
        coverFile?.delete()
        coverFile = null
        AppLog.warn("XtAiCameraPage", "compose failed kind=$reason")
        requestActive = false
        composeActive = false
        stopGuidance()
        flushTracking()
        poseSensorListener?.let {
            it.holdTarget = null
            it.holdStartedAt = 0L
        }
        stopScan()
        composeOverlay.setPhase(CameraPhase.IDLE)
        focusView.setZoomInteractionEnabled(true)
        val state = uiState
        state.composePhase = ComposePhase.IDLE
        state.actionPresentation = IdleState.INSTANCE
        renderControls(true)
        AppLog.info("XtAiCameraPage", "compose error dialog requested kind=$reason")
        // Only the daily-limit failure gets an upgrade action on the dialog.
        val onUpgrade = if (reason == ErrorReason.DAILY_LIMIT) PageCallback(this, 8) else null
        val dialog = ErrorDialogView(activity, reason, onUpgrade)
        overlayContainer.addView(dialog, FrameLayout.LayoutParams(-1, -1))
        dialog.addOnLayoutChangeListener(ErrorDialogLayoutListener(dialog, this, reason))
        dialog.animate().alpha(1f).setDuration(200).start()
    }

    /**
     * Logs at most one guidance sample per second; calls inside the window return without
     * resetting the counters, so the next log covers the whole window.
     */
    fun logGuidanceSample(status: String) {
        val now = SystemClock.uptimeMillis()
        val windowMs = now - lastGuidanceLogMs
        if (windowMs < 1_000L) return
        val sensorAge = poseSensorListener?.poseAgeMs()
        val pose = poseSensorListener?.let { listener ->
            if (!listener.hasPose) {
                "unavailable"
            } else {
                // The pose is turned into three angles by SensorManager.getOrientation and printed
                // in degrees with one decimal; a listener without a pose logs unavailable.
                val orientation = SensorManager.getOrientation(listener.currentRotation, FloatArray(3))
                orientation.joinToString(",") { "%.1f".format(Math.toDegrees(it.toDouble())) }
            }
        }
        // Hold time is the elapsed time since holdStartedAt, or 0 when no hold is running.
        val holdMs = poseSensorListener?.let {
            if (it.holdStartedAt == 0L) 0L else SystemClock.elapsedRealtime() - it.holdStartedAt
        }
        AppLog.info("Camera-Intro", "guidance sample generation=$composeGeneration phase=${uiState.composePhase} status=$status sensorAgeMs=$sensorAge pose=$pose holdMs=$holdMs windowMs=$windowMs ticks=$tickCount maxTickGapMs=$maxTickGapMs maxWorkUs=${maxWorkNs / 1000} image=$imageSize zoom=$currentZoom")
        tickCount = 0
        maxTickGapMs = 0L
        maxWorkNs = 0L
        lastGuidanceLogMs = now
        AppLog.info("XtAiCameraPage", "compose guidance tick status=$status sensorAgeMs=${poseSensorListener?.poseAgeMs()} phase=${uiState.composePhase} generation=$composeGeneration")
    }

    /**
     * Reads the first focal length and the sensor's physical size for the lens; returns null when
     * characteristics cannot be read or any value is missing or not positive. mapGuidancePoint
     * replaces the image size and zoom per call.
     */
    fun readLensGeometry(lens: CameraCapabilities): LensGeometry? {
        val characteristics = runCatching {
            (activity.getSystemService("camera") as CameraManager).getCameraCharacteristics(lens.cameraId)
        }.getOrNull()
        if (characteristics != null) {
            val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            val focalLength = focalLengths?.firstOrNull()
            if (focalLength != null) {
                val physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                if (physicalSize != null && !(focalLength <= 0f) && !(physicalSize.width <= 0f) && !(physicalSize.height <= 0f)) {
                    return LensGeometry(1f, 1f, physicalSize.height, physicalSize.width, focalLength, currentZoom)
                }
            }
        }
        return null
    }

    /**
     * Builds the view stack and wiring, then either shows onboarding or asks for the camera.
     * Children added later draw above earlier ones in the root, so the album panel and any
     * onboarding sit on top.
     */
    @Throws(JSONException::class)
    fun setUpViews() {
        resumed = true
        hideSystemUi()
        val root = overlayContainer
        root.addView(blurBackground, FrameLayout.LayoutParams(0, 0))
        root.addView(focusView, FrameLayout.LayoutParams(0, 0))
        root.addView(composeOverlay, FrameLayout.LayoutParams(0, 0))
        root.addView(dimView, FrameLayout.LayoutParams(0, 0))
        albumTab.visibility = View.GONE
        albumTab.isClickable = true
        root.addView(albumTab, FrameLayout.LayoutParams(-1, -1))
        root.addView(cameraPanel, FrameLayout.LayoutParams(-1, -1))
        root.addView(composeButton, FrameLayout.LayoutParams(0, 0))
        composeButton.setOnComposeTapped(PageCallback(this, 7))
        scanAnimation.setFailureListener(ScanFailureListener(this))
        scanAnimation.setAnimation("ai_camera_scan_loading.json")
        scanAnimation.setRenderMode(RenderMode.HARDWARE)
        scanAnimation.scaleType = ImageView.ScaleType.CENTER_CROP
        scanAnimation.outlineProvider = RoundOutlineProvider(this)
        scanAnimation.clipToOutline = true
        scanAnimation.visibility = View.GONE
        scanAnimation.isClickable = false
        root.addView(scanAnimation, FrameLayout.LayoutParams(-1, -1))
        albumPanel.visibility = View.GONE
        albumPanel.isClickable = true
        root.addView(albumPanel, FrameLayout.LayoutParams(-1, -1))
        cameraPanel.setOnAction(CameraCallbackAdapter(1, this))
        cameraPanel.setOnBorderPrefetch(CameraCallbackAdapter(2, this))
        cameraPanel.setOnBorderPanelPresented(PageCallback(this, 4))
        cameraPanel.setOnBorderCoverLoaded(AppCallbacks(7))
        previewView.callbackRef = ControllerRef(this, 6)
        previewView.blurFrameListener = blurBackground::setBlurredBackground
        focusView.setOnFocus(FunctionDispatcher(1, this))
        focusView.setOnZoom(FunctionDispatcher(2, this))
        focusView.setOnExposure(FunctionDispatcher(3, this))
        albumTab.setOnRequestCameraTab(PageCallback(this, 5))
        albumTab.setOnPhotoTapped(FunctionDispatcher(4, this))
        albumPanel.setOnClose(PageCallback(this, 6))
        albumPanel.setOnDeleted(PageCallback(this, 3))
        renderControls(false)
        val registry = sessionHost.sessionManager as NativePageHost
        val host = registry.pages[sessionId]
        if (host != null) {
            SessionManager.changeState(host.sessionId, host.name, SessionState.READY)
        }
        // First launch shows onboarding and leaves camera permission for later; otherwise the
        // popup event is sent and the camera permission flow starts now.
        if (!activity.getSharedPreferences("xt_ai_camera_prefs", 0).getBoolean("onboarding_seen_v1", false)) {
            val onboarding = OnboardingView(activity)
            onboardingView = onboarding
            onboarding.isClickable = true
            onboarding.setBackgroundColor(0xFF000000.toInt())
            onboarding.show(if (LocaleUtil.isChinese) Market.DOMESTIC else Market.OVERSEAS, 0, false)
            onboarding.onAction = CameraCallbackAdapter(3, this)::invoke
            overlayContainer.addView(onboarding, FrameLayout.LayoutParams(-1, -1))
        } else {
            reportFramePopupShown()
            requestCameraPermission()
        }
        val borderListener = PageCallback(this, 2)
        // The border listener is added under borderManager.lock, then the strip is built from what
        // is known and a fresh list is requested.
        synchronized(borderManager.lock) {
            borderManager.callbacks.add(borderListener)
        }
        refreshBorderStack()
        borderManager.fetchBorderList()
        albumTab.reload()
        cameraExecutor.execute(PageTask(this, 1))
    }

    /**
     * Tears the page down. Counters move on so late callbacks from this session no longer match,
     * compose and tracking stop, the matcher is released once under its lock, the sensor is
     * unregistered, the device and renderer are released, and every executor is shut down.
     */
    fun onDetach() {
        resumed = false
        composeButton.visibility = View.GONE
        AppLog.info("XtAiCameraPage", "lifecycle detached phase=${uiState.composePhase}")
        restoreSystemUi()
        stopScan()
        generation += 1L
        sessionEpoch += 1L
        storagePermissionPending = false
        NativeBridgePlugin2.permissionResultHandler = null
        metrics.finish("cancelled")
        captureId = null
        coverFile?.delete()
        coverFile = null
        composeGeneration += 1L
        requestActive = false
        composeActive = false
        composeResult = null
        stopGuidance()
        flushTracking()
        val matcher = workQueue
        matcher.reset()
        // released guards the matcher, so its release task is queued and its executor shut down
        // only once.
        synchronized(matcher.lock) {
            if (!matcher.released) {
                matcher.released = true
                matcher.executor.execute(PageTask(matcher, 1))
                matcher.executor.shutdown()
            }
        }
        poseSensorListener?.let {
            it.sensorManager.unregisterListener(it)
            it.registered = false
            it.hasPose = false
            it.poseTimestampMs = 0L
            it.holdTarget = null
            it.holdStartedAt = 0L
        }
        removeTickCallback()
        pendingTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        cameraReady = false
        cameraController?.release()
        cameraController = null
        val preview = previewView
        preview.released = true
        preview.callbackRef = null
        preview.blurFrameListener = null
        // renderVersion is bumped and the renderer gets a task on its own handler before the
        // reference is dropped.
        preview.renderVersion++
        preview.renderer?.let { it.handler.post(RendererTask(it, 2)) }
        preview.renderer = null
        preview.executor.shutdownNow()
        cameraExecutor.shutdown()
        analysisExecutor.shutdownNow()
    }

    /**
     * Pauses without ending a compose round: scan, guidance and tracking stop, the epoch moves on,
     * any in-flight capture is dropped, and the device is released; onResume restarts the scan if
     * still analyzing.
     */
    fun onPauseCamera() {
        resumed = false
        scanVisible = false
        composeButton.visibility = View.GONE
        val state = uiState
        AppLog.info("XtAiCameraPage", "lifecycle pause phase=${state.composePhase}")
        AppLog.info("Camera-Intro", "lifecycle pause phase=${state.composePhase} generation=$composeGeneration")
        restoreSystemUi()
        stopScan()
        stopGuidance()
        flushTracking()
        poseSensorListener?.let {
            PointF()
            SystemClock.elapsedRealtime()
            it.poseAgeMs()
            it.holdStartedAt = 0L
        }
        sessionEpoch += 1L
        cameraReady = false
        captureInFlightSnapshot = null
        capturedJpeg = null
        capturedFront = null
        state.isCapturing = false
        previewView.setLut(activeLut, currentPalette(), null)
        cameraController?.release()
    }

    /**
     * Reopens the camera only with permission granted and onboarding dismissed, restarts the scan
     * for an analyzing round, and reloads the album.
     */
    fun onResume() {
        resumed = true
        reportFramePopupShown()
        val state = uiState
        AppLog.info("XtAiCameraPage", "lifecycle resume phase=${state.composePhase}")
        AppLog.info("Camera-Intro", "lifecycle resume phase=${state.composePhase} generation=$composeGeneration")
        hideSystemUi()
        if (state.composePhase == ComposePhase.ANALYZING) startScan()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && onboardingView == null) {
            openCamera()
        }
        albumTab.reload()
        cameraExecutor.execute(PageTask(this, 1))
    }

    /**
     * Opens the preferred lens on the preview texture. Returns early when already marked ready,
     * without camera permission, off the camera tab, or before the texture exists. Errors are
     * reported to the controller with its capture epoch instead of thrown.
     */
    fun openCamera() {
        if (cameraReady ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
            uiState.selectedTab != CameraTab.CAMERA
        ) return
        val texture = previewTexture ?: return
        captureMetadata = BorderCaptureMetadata(null, null, null, null)
        val controller = cameraController ?: Camera2Backend(activity.applicationContext).also { cameraController = it }
        // Marked ready before the device actually opens, so a second call during the open returns
        // at the first check.
        cameraReady = true
        val facing = facingPreference
        // Each open takes a new capture epoch, given to the device callback so results from an
        // earlier open can be told apart.
        controller.captureEpoch += 1L
        val openGeneration = controller.captureEpoch
        controller.stateListener = cameraCallback
        // The previous session is released before a fresh camera thread and handler are made.
        controller.release()
        val thread = HandlerThread("cameraThread")
        thread.start()
        controller.backgroundThread = thread
        controller.callbackHandler = Handler(thread.looper)
        val manager = controller.cameraManager
        val cameraIds = runCatching { manager.cameraIdList.toList() }.getOrNull()
        // Prefers the requested lens, then the back lens, then any camera.
        val cameraId: String? = if (cameraIds != null) {
            cameraIds.firstOrNull { id ->
                runCatching {
                    val lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
                    lensFacing != null && lensFacing == facing
                }.getOrDefault(false)
            } ?: cameraIds.firstOrNull { id ->
                runCatching {
                    val lensFacing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
                    lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK
                }.getOrDefault(false)
            } ?: cameraIds.firstOrNull()
        } else {
            null
        }
        if (cameraId == null) {
            controller.reportError(controller.captureEpoch, "camera_unavailable", "No camera found")
            return
        }
        val characteristics = runCatching { controller.cameraManager.getCameraCharacteristics(cameraId) }.getOrNull()
        if (characteristics == null) {
            controller.reportError(controller.captureEpoch, "camera_unavailable", "Characteristics unavailable")
            return
        }
        // Preview: 4:3 sizes up to 1920 wide, largest first; otherwise the smallest candidate.
        val previewMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val previewSize: Size? = if (previewMap != null) {
            val sizes = previewMap.getOutputSizes(SurfaceTexture::class.java)?.toList() ?: emptyList()
            if (sizes.isNotEmpty()) {
                val matching = sizes.filter { abs(it.width.toFloat() / it.height - 1.3333334f) < 0.02f }
                val candidates = if (matching.isNotEmpty()) matching else sizes
                // From 4:3 sizes within 0.02, keeps those up to 1920 wide and takes the largest
                // area: among 1920x1440, 1440x1080 and 4032x3024 it picks 1920x1440; when every
                // candidate is wider it takes the smallest.
                candidates.filter { it.width <= 1920 }.maxByOrNull { it.width.toLong() * it.height }
                    ?: candidates.minByOrNull { it.width.toLong() * it.height }
            } else {
                null
            }
        } else {
            null
        }
        if (previewSize == null) {
            controller.reportError(controller.captureEpoch, "camera_unavailable", "No preview output size")
            return
        }
        // JPEG: same aspect as the preview, up to 4032 wide, largest first; otherwise the largest candidate.
        val jpegMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val jpegSize: Size? = if (jpegMap != null) {
            val sizes = jpegMap.getOutputSizes(256)?.toList() ?: emptyList()
            if (sizes.isNotEmpty()) {
                val ratio = previewSize.width.toFloat() / previewSize.height
                val matching = sizes.filter { abs(it.width.toFloat() / it.height - ratio) < 0.05f }
                val candidates = if (matching.isNotEmpty()) matching else sizes
                // Matching sizes are within 0.05 of the preview ratio: a 1920x1440 preview with
                // 4032x3024 and 4000x3000 available picks 4032x3024, the larger area; when all
                // exceed 4032 wide the largest is taken.
                candidates.filter { it.width <= 4032 }.maxByOrNull { it.width.toLong() * it.height }
                    ?: candidates.maxByOrNull { it.width.toLong() * it.height }
            } else {
                null
            }
        } else {
            null
        }
        if (jpegSize == null) {
            controller.reportError(controller.captureEpoch, "camera_unavailable", "No JPEG output size")
            return
        }
        // The texture buffer is sized to the chosen preview size before the surface is made, so
        // the preview stream matches it.
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        controller.surface = Surface(texture)
        controller.cameraCharacteristics = characteristics
        controller.sensorRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        val handler = controller.callbackHandler
        if (handler != null) {
            val failure = runCatching {
                controller.cameraManager.openCamera(
                    cameraId,
                    CameraDeviceCallback(openGeneration, controller, cameraId, previewSize, jpegSize),
                    handler
                )
            }.exceptionOrNull()
            // A synchronous throw from openCamera is reported as open_failed with this open's
            // epoch.
            if (failure != null) {
                controller.reportError(openGeneration, "open_failed", failure.message ?: "openCamera failed")
            }
        }
    }

    /**
     * Projects the current pose onto the guide rect; null until the image size, lens geometry and
     * pose listener all exist. The lens geometry is copied with the current image size and zoom.
     */
    fun mapGuidancePoint(): PointF? {
        val size = imageSize ?: return null
        val geometry = lensGeometry ?: return null
        val guide = computeGuideRect()
        val sensor = poseSensorListener ?: return null
        val width = size.first
        val height = size.second
        return sensor.projectToScreen(
            guide.width(),
            guide.height(),
            width,
            height,
            geometry.copy(imageWidth = width, imageHeight = height, zoom = currentZoom)
        )
    }

    /**
     * Preloads one of the first nine presets, or fewer if the list is shorter, so index 9 is
     * skipped; it runs only while the analysis executor is up and no filter change has bumped
     * generation from 0.
     */
    fun preloadFilter(index: Int) {
        val presets = FilterPresets.PRESETS
        if (index < Math.min(9, presets.size) && !analysisExecutor.isShutdown && generation == 0L) {
            val preset = presets[index]
            analysisExecutor.execute(DispatchRunnable(this, preset, index, 0))
        }
    }
}
