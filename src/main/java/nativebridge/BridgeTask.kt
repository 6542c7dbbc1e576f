/*
 * Packs several unrelated deferred jobs into one Runnable. Each constructor fixes a kind code and
 * fills target, payload and timeoutMs, and run() switches on kind to cast those two Any? fields
 * back to what that branch expects. Kind 0 is the bridge request timeout that RequestTracker.send
 * schedules. The others cover a LUT load, a visual-init failure, a capture timeout, an analytics
 * call, a first-frame event, an orientation breadcrumb, replay buffering and session tracking. The
 * Long in timeoutMs means something different per kind: a delay, a generation check, a timestamp
 * or an event time.
 */
package nativebridge

import android.content.Context
import android.content.res.Configuration
import app.camera2.Camera2Backend
import com.google.android.gms.tasks.TaskCompletionSource
import firebase.AnalyticsPlugin
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.SentryLevel
import io.sentry.android.core.AppComponentsBreadcrumbsIntegration
import io.sentry.protocol.Device
import java.util.Locale
import kotlin.jvm.internal.Ref
import lifecycle.SessionLogger
import lifecycle.SessionTracker
import app.log.AppLog
import media.RendererEventDispatcher
import player.PlayerComponentListener
import sdk.SdkConfig
import session.AppSession
import settings.AppSettingsCache
import util.SafeExecutors
import app.camera.ApplyLutTask
import app.camera.CameraPage
import app.camera.Definition
import app.camera.LutLoader
import app.camera.VisualMatcher

class BridgeTask : Runnable {
  /**
   * Selects the branch in run(); any value outside 0 to 7 falls through to the session branch,
   * which the kind-8 constructor relies on.
   */
  val kind: Int
  val payload: Any?
  val target: Any?
  val timeoutMs: Long

  /**
   * timeoutMs here carries the capture epoch that run() compares with backend.captureEpoch.
   */
  constructor(timeoutMs: Long, backend: Camera2Backend, captureId: String) {
    kind = 3
    payload = backend
    target = captureId
    this.timeoutMs = timeoutMs
  }

  /**
   * timeoutMs here is the event time measured against the current session's lastEventTime.
   */
  constructor(appContext: Context, activityName: String, timeoutMs: Long) {
    kind = 8
    this.timeoutMs = timeoutMs
    target = activityName
    payload = appContext
  }

  constructor(
    strategy: io.sentry.android.replay.capture.j_2,
    function: (io.sentry.android.replay.k, Long) -> Unit,
    timeoutMs: Long,
  ) {
    kind = 7
    target = strategy
    payload = function
    this.timeoutMs = timeoutMs
  }

  constructor(target: Any?, timeoutMs: Long, payload: Any?, kind: Int) {
    this.kind = kind
    this.target = target
    this.timeoutMs = timeoutMs
    this.payload = payload
  }

  /**
   * Same as the previous constructor but with payload before timeoutMs; RequestTracker.send builds
   * its kind-0 timeout as (api, requestId, timeoutMs, 0).
   */
  constructor(target: Any?, payload: Any?, timeoutMs: Long, kind: Int) {
    this.kind = kind
    this.target = target
    this.payload = payload
    this.timeoutMs = timeoutMs
  }

  override fun run() {
    when (kind) {
      0 -> {
        // A pending native bridge request got no answer in time.
        val api = target as String
        val requestId = payload as String
        AppLog.error(
          RequestTracker.channelOwner(api),
          "timeout api=$api requestId=$requestId timeoutMs=$timeoutMs",
        )
        // complete() returns early for an id no longer pending, so a timeout firing after a real
        // answer or a session cancel has no effect.
        RequestTracker.complete(
          Result.failure(CodedException("timeout", "Native bridge request timed out")),
          requestId,
        )
      }

      1 -> {
        // Loads the table from the cache and hands it back on the loader's handler.
        val loader = target as CameraPage
        val asset = payload as Definition
        val table = LutLoader.loadCached(loader.activity, asset.lutAssetName)
        loader.mainHandler.post(ApplyLutTask(loader, asset, table, timeoutMs))
      }

      2 -> {
        // Reports a failed visual initialisation, unless a newer one has started.
        val initializer = target as VisualMatcher
        val error = payload as Throwable
        // When the check fails the error is dropped silently; when it passes, release() runs
        // before the failure is reported.
        if (initializer.isCurrent(timeoutMs)) {
          initializer.release()
          initializer.onFailure(error.message ?: "visual_init_failed")
        }
      }

      3 -> {
        val backend = payload as Camera2Backend
        val timeoutCaptureId = target as String
        // Both the id and the epoch must still match, so a timeout left over from a finished or
        // replaced capture does nothing.
        if (backend.activeCaptureId == timeoutCaptureId && timeoutMs == backend.captureEpoch) {
          AppLog.error("Camera2Backend", "capture timeout captureId=$timeoutCaptureId")
          backend.cancelPrecapture(true)
          backend.activeCaptureId = null
          backend.reportError(backend.captureEpoch, "capture_timeout", "Hardware capture timed out")
        }
      }

      4 -> {
        val plugin = target as AnalyticsPlugin
        val completion = payload as TaskCompletionSource<Any?>
        try {
          // A thrown Exception goes into the completion so its Task fails rather than the runnable
          // throwing; success sets a null result.
          plugin.analytics.a.zzt(timeoutMs)
          completion.setResult(null)
        } catch (e: Exception) {
          completion.setException(e)
        }
      }

      5 -> {
        // Forwards a rendered first frame to the player's listeners.
        val dispatcher = target as RendererEventDispatcher
        val output = payload
        val player = (dispatcher.listener as PlayerComponentListener).player
        val collector = player.analyticsCollector
        val eventTime = collector.currentEventTime()
        collector.sendEvent(eventTime, 26) { listener ->
          listener.onRenderedFirstFrame(eventTime, output, timeoutMs)
        }
        // Reference equality: the player's listeners are told only if output is the very object
        // currently set as videoOutput, while the collector above is always told.
        if (player.videoOutput === output) {
          player.listeners.sendEvent(26) { listener -> listener.onRenderedFirstFrame() }
        }
      }

      6 -> {
        // Records an orientation change as a navigation breadcrumb.
        val integration = target as AppComponentsBreadcrumbsIntegration
        val newConfig = payload as Configuration
        val scopes = io.sentry.Sentry.getCurrentScopes()
        if (scopes != null) {
          // 1 and 2 are Configuration's portrait and landscape constants; any other value yields
          // null, so position becomes "undefined".
          val deviceOrientation =
            when (newConfig.orientation) {
              1 -> Device.DeviceOrientation.PORTRAIT
              2 -> Device.DeviceOrientation.LANDSCAPE
              else -> null
            }
          val position = deviceOrientation?.name?.lowercase(Locale.ROOT) ?: "undefined"
          val breadcrumb = Breadcrumb(timeoutMs)
          breadcrumb.type = "navigation"
          breadcrumb.category = "device.orientation"
          breadcrumb.setData("position", position)
          breadcrumb.level = SentryLevel.INFO
          val hint = Hint()
          hint.set("android:configuration", newConfig)
          scopes.addBreadcrumb(breadcrumb, hint)
        }
      }

      7 -> {
        // Stores a replay frame, then drops frames and segments older than the buffer window.
        val strategy = target as io.sentry.android.replay.capture.j_2
        val store = payload as (io.sentry.android.replay.k, Long) -> Unit
        val cache = strategy.h
        if (cache != null) {
          store.invoke(cache, timeoutMs)
        }
        // bufferLimit is current wall-clock time minus strategy.r.sessionReplay.g and feeds both
        // removeAll predicates below.
        val bufferLimit = System.currentTimeMillis() - strategy.r.sessionReplay.g
        val frameCache = strategy.h
        val screen: String?
        if (frameCache != null) {
          // screenRef starts at null and is read only after removeAll, so whatever the predicate
          // stores in it becomes the new screen value.
          val screenRef = Ref.ObjectRef<String?>()
          frameCache.g.removeAll(io.sentry.android.replay.j_2(bufferLimit, frameCache, screenRef, 0))
          screen = screenRef.element
        } else {
          screen = null
        }
        val screenProperty = strategy.l
        val previous = screenProperty.a.getAndSet(screen)
        // Runs the update only on a change; on the main thread it goes through SafeExecutors,
        // otherwise it runs inline and any Throwable is logged at ERROR.
        if (previous != screen) {
          val update = io.sentry.android.replay.capture.b_2(previous, screen, screenProperty.c, 3)
          val captureStrategy = screenProperty.b
          val options = captureStrategy.a
          if (options.mainThreadChecker.isMainThread()) {
            SafeExecutors.submitSafely(
              io.sentry.android.replay.capture.g_2.g(captureStrategy),
              options,
              "CaptureStrategy.runInBackground",
            ) { update.invoke() }
          } else {
            try {
              update.invoke()
            } catch (e: Throwable) {
              options.logger.log(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e)
            }
          }
        }
        val segments = strategy.v
        // Stays false unless the predicate sets it, so renumbering happens only when at least one
        // segment went.
        val removedRef = Ref.BooleanRef()
        segments.removeAll(io.sentry.android.replay.j_2(bufferLimit, strategy, removedRef, 1))
        if (removedRef.element) {
          // Renumber the remaining segments after some were dropped.
          segments.forEachIndexed { index, segment ->
            segment.a.t = index
            segment.b.b?.forEach { event ->
              if (event is io.sentry.rrweb.m_2) {
                event.d = index
              }
            }
          }
        }
      }

      else -> {
        // Starts a new app session or continues the current one.
        val activityName = target as String
        val appContext = payload as Context
        val lastEventTime = SessionTracker.currentSession?.lastEventTime
        if (SessionTracker.currentSession == null) {
          SessionTracker.currentSession = AppSession(timeoutMs, null)
          SessionLogger.logActivation(appContext, activityName, SessionTracker.sourceInfo)
        } else if (lastEventTime != null) {
          val elapsedMs = timeoutMs - lastEventTime
          val settings = AppSettingsCache.get(SdkConfig.applicationId())
          // The limit is sessionTimeoutSeconds times 1000, or 60000 ms without cached settings;
          // last event 10000 and now 75000 gives 65000, so a new session starts.
          if (elapsedMs > (settings?.sessionTimeoutSeconds ?: 60) * 1000) {
            SessionLogger.logDeactivation(activityName, SessionTracker.currentSession, SessionTracker.sourceInfo)
            SessionLogger.logActivation(appContext, activityName, SessionTracker.sourceInfo)
            SessionTracker.currentSession = AppSession(timeoutMs, null)
          } else if (elapsedMs > 1000L) {
            val session = SessionTracker.currentSession
            if (session != null) {
              session.interruptionCount++
            }
          }
        }
        // Every path stamps this event's time and persists, including a session created just
        // above.
        SessionTracker.currentSession?.lastEventTime = timeoutMs
        SessionTracker.currentSession?.persist()
      }
    }
  }
}
