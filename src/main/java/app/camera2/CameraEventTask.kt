/*
 * Runs one of three deferred actions chosen by kind, keeping its inputs in untyped fields that are
 * cast back when invoked. Kinds 0 and 1 act only while time still equals backend.captureEpoch, so
 * events from an earlier camera session are dropped. Kind 0 reports a camera error to the camera
 * page, and kind 1 resets focus after the current focus capture fails. The second constructor
 * always yields kind 2, and any other kind takes the same branch. That branch attaches a
 * transparent full-window container to the activity and starts showing a splash ad if it is still
 * presentable before the deadline.
 */
package app.camera2

import listeners.SplashEventListener
import android.app.Activity
import android.graphics.Color
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import app.camera.CameraPage
import app.camera.ErrorReason
import app.camera.LocaleUtil
import app.log.AppLog
import app.tasks.TaskRunnable
import tencent.splash.TencentSplashAdPlugin

class CameraEventTask : () -> Unit {
  private val kind: Int
  val time: Long
  val host: Any?
  val target: Any?
  private val extra: Any?

  constructor(
    time: Long,
    backend: Camera2Backend,
    target: Any?,
    extra: Any?,
    kind: Int) {
    this.kind = kind
    this.time = time
    this.host = backend
    this.target = target
    this.extra = extra
  }

  constructor(
    plugin: TencentSplashAdPlugin,
    currentActivity: Activity,
    deadline: Long,
    eventListeners: SplashEventListener) {
    kind = 2
    host = plugin
    target = currentActivity
    time = deadline
    extra = eventListeners
  }

  override operator fun invoke() {
    when(kind) {
      0 -> {
        val backend = host as Camera2Backend
        val code = target as String
        val message = extra as String
        // Errors from an earlier capture epoch are ignored.
        if(time == backend.captureEpoch) {
          val state = backend.stateListener
          if(state != null) {
            val page = state.page as CameraPage
            AppLog.debug("XtCameraPage", "camera error code=$code message=$message")
            val captureState = page.uiState
            // Capture state is cleared first so the controls rendered at the end show no capture
            // in progress.
            captureState.isCapturing = false
            page.capturedFront = null
            page.captureInFlightSnapshot = null
            // A waiting result is reported as failed once and then cleared so it is not reported
            // again: a compose capture in flight fails the compose (its error dialog).
            if (page.captureId != null) {
              page.metrics.report("update", mapOf("capture_result" to "failure"))
              page.captureId = null
              page.failCompose(ErrorReason.OTHER, page.composeGeneration)
            }
            // Only session-level failures mark the camera not ready and advance the controller's
            // epoch; capture failures and timeouts just show a toast. Toast text is chosen by
            // LocaleUtil.isChinese.
            when (code) {
              "capture_failed", "capture_timeout" ->
                page.showToast(if (LocaleUtil.isChinese) "\u62cd\u6444\u5931\u8d25" else "Capture failed")
              "camera_unavailable",
              "camera_configure_failed",
              "camera_error",
              "open_failed",
              "preview_failed",
              "camera_disconnected",
              "surface_invalid" -> {
                page.cameraReady = false
                page.cameraController?.advanceEpoch()
                page.showToast(if (LocaleUtil.isChinese) "\u76f8\u673a\u5f02\u5e38" else "Camera error")
              }
              else ->
                page.showToast(if (LocaleUtil.isChinese) "\u76f8\u673a\u5f02\u5e38" else "Camera error")
            }
            page.renderControls(true)
          }
        }
      }
      
      1 -> {
        val backend = host as Camera2Backend
        val request = target as CaptureRequest
        val failure = extra as CaptureFailure
        // Only a failure of the current focus request counts: same epoch, focus still locked, and
        // a request tag of focus_ followed by backend.focusRequestId.
        if (
          time == backend.captureEpoch &&
            backend.focusLocked &&
            request.tag == "focus_${backend.focusRequestId}"
        ) {
          AppLog.error("Camera2Backend", "focus capture_failed id=${backend.focusRequestId} reason=${failure.reason}")
          backend.resetFocus("capture_failed")
        }
      }
      
      else -> {
        val plugin = host as TencentSplashAdPlugin
        val activity = target as Activity
        val listener = extra as SplashEventListener
        // Nothing happens when an ad is already presenting or no ad is loaded.
        if(!plugin.presenting) {
          val ad = plugin.splashAd
          if (ad != null) {
            // The ad is shown only if the plugin is not paused, is still bound to this live
            // activity, elapsedRealtime is before the deadline and the ad is valid; otherwise the
            // plugin finishes as not_presentable.
            if(!plugin.paused && plugin.activity === activity && !activity.isFinishing && !activity.isDestroyed && SystemClock.elapsedRealtime() < time && ad.isValid()) {
              // Any exception while attaching finishes the plugin with show_failed and the
              // exception message.
              try {
                plugin.logEvent("loaded")
                val root = activity.window.decorView as ViewGroup
                val container = FrameLayout(activity).apply {
                  setBackgroundColor(Color.TRANSPARENT)
                  isClickable = true
                }
                plugin.container = container
                // -1 by -1 is MATCH_PARENT both ways, so the clickable container covers the window
                // and takes touches.
                root.addView(container, ViewGroup.LayoutParams(-1, -1))
                plugin.logEvent("container_attached platform=android background=transparent")
                // presenting is set before the show task is posted, so a later run of this task
                // does nothing.
                plugin.presenting = true
                container.post(TaskRunnable(plugin, listener.result, activity, container, ad, 4))
              } catch (e: Exception) { plugin.finish("show_failed:${e.message}") }
            } else {
              plugin.finish("not_presentable")
            }
          }
        }
      }
    }
    return Unit
  }
}
