/*
 * Handles the "native.page" requests that come over the Flutter bridge and sends native events
 * back to Flutter. At init, open, close, status and flutterPresentationChanged are registered into
 * handlers under qualified names. Opening a page needs an attached activity. It reuses the
 * attached NativePageHost held weakly in NativePageHost.currentHost, or creates a new one, and
 * reports each state step to SessionManager. The close, status and presentation handlers all look
 * up that same current host. onDetachedFromActivity clears the activity and either keeps sessions
 * for recreation or closes every page.
 */
package nativebridge

import android.app.Activity
import android.util.Log
import android.view.View
import app.camera.CameraPage
import app.camera.LocaleUtil
import app.log.AppLog
import app.log.NativePageHost
import app.log.SessionInfo
import app.log.VisibilityState
import java.lang.ref.WeakReference
import org.json.JSONObject
import responses.respond

/**
 * A single shared instance, so activity, flutterApi and the host lookups are process-wide state
 * for every caller.
 */
object NativeBridgePlugin2 : NativeBridgeApi {
    /**
     * While this is null, forwardToFlutter answers "channel_unavailable" and sendNativeEvent drops
     * the event without any error.
     */
    var flutterApi: NativeBridgeChannel? = null
    /**
     * openNativePage reads this on every call; when it is null the session fails with
     * "activity_unavailable".
     */
    var activity: Activity? = null
    var permissionResultHandler: ((Int, Array<String>, IntArray) -> Boolean)? = null
    /**
     * Insertion-ordered map keyed by qualified name, for example "native.page.open"; registering
     * the same name again replaces the earlier handler.
     */
    override val handlers =
        LinkedHashMap<String, (NativeBridgeRequest, (Result<NativeBridgeResponse>) -> Unit) -> Unit>()

    /**
     * Runs once on first access of the object, so the "aiCamera" cache entry and the four handlers
     * exist before any request is routed.
     */
    init {
        CacheStore.entries["aiCamera"] = CameraPage
        registerHandler("open", ::openNativePage)
        registerHandler("close", ::closeNativePage)
        registerHandler("status", ::nativePageStatus)
        registerHandler("flutterPresentationChanged", ::flutterPresentationChanged)
    }

    /**
     * Blank parts throw IllegalArgumentException from require; otherwise both parts are trimmed
     * and joined, so (" native.page", "open ") gives "native.page.open".
     */
    override fun qualifiedName(capability: String, action: String): String {
        require(capability.isNotBlank() && action.isNotBlank()) { "capability and action must not be empty" }
        return "${capability.trim()}.${action.trim()}"
    }

    /**
     * Clears activity before anything else, so later open requests fail fast. The host is torn
     * down only when it belongs to the activity that is leaving.
     */
    fun onDetachedFromActivity() {
        val leaving = activity; activity = null
        if (leaving == null) return
        // Read before any teardown, because it decides whether sessions are kept for recreation or
        // the pages are closed.
        val recreating = leaving.isChangingConfigurations
        val host = NativePageHost.currentHost?.get() ?: return
        val pages = host.pages
        // A host attached to some other activity is left untouched, and so is currentHost.
        if (host.activity !== leaving) return
        if (recreating) {
            // Keep the open sessions so they can be restored after the configuration change.
            NativePageHost.pendingSessions =
                pages.values.map { SessionInfo(it.sessionId, it.name, it.extras, it.payload) }
            // Drops the view reference before calling onDetach. runCatching swallows an exception
            // there, so the remaining views still get removed.
            pages.values.forEach { page ->
                val view = page.page ?: return@forEach
                page.page = null
                runCatching { view.onDetach() }
                host.removeView(view.overlayContainer)
            }
            // The map is cleared only after the loop, because the loop iterates over its values.
            pages.clear()
        } else {
            // Iterates over a copy, so the loop does not depend on whether close changes the pages
            // map.
            pages.values.toList().forEach { it.close("activity_detached") }
        }
        // Both branches end by detaching the host and clearing the weak reference, so the next
        // open builds a fresh host.
        host.detach()
        NativePageHost.currentHost = null
    }

    fun sendNativeEvent(event: NativeBridgeEvent) {
        // Fire-and-forget: the result callback is empty and ignored.
        flutterApi?.onNativeEvent(event) {}
    }

    fun forwardToFlutter(request: NativeBridgeRequest, callback: (Result<NativeBridgeResponse>) -> Unit) {
        // flutterApi is captured once, so the null check and the call use the same channel.
        val api = flutterApi
            ?: return respond(callback, request, "channel_unavailable", "Flutter bridge is not ready")
        api.invokeFlutter(request, callback)
    }

    fun registerHandler(
        name: String,
        handler: (NativeBridgeRequest, (Result<NativeBridgeResponse>) -> Unit) -> Unit
    ) {
        // Every name gets the "native.page" prefix; a blank name throws.
        handlers[qualifiedName("native.page", name)] = handler
    }

    private fun openNativePage(request: NativeBridgeRequest, callback: (Result<NativeBridgeResponse>) -> Unit) {
        // Malformed JSON is treated as an absent payload, so it ends in "missing_page".
        val payload = request.payloadJson
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        val page = payload?.optString("page")?.takeIf { it.isNotBlank() }
            ?: return respond(callback, request, "missing_page", "payload 'page' is required")
        // CREATED and then OPENING are recorded before the activity check, so each later failure
        // goes to SessionManager.fail for a known session.
        SessionManager.changeState(request.sessionId, page, SessionState.CREATED)
        SessionManager.changeState(request.sessionId, page, SessionState.OPENING)

        val host = activity ?: run {
            SessionManager.fail(request.sessionId, page, "activity_unavailable")
            return respond(callback, request, "activity_unavailable", "Activity is not attached")
        }

        // Falls back to the page name when no title is given.
        val title = payload?.optString("title")?.takeIf { it.isNotBlank() } ?: page
        // Reuse the attached host, otherwise create and attach a new one.
        val pageHost = NativePageHost.currentHost?.get()?.takeIf { it.attached }
            ?: runCatching { NativePageHost(host) }
                .onFailure { NativePageHost.currentHost = null }
                .getOrNull()
                ?.takeIf { NativePageHost.attachToActivity(it) }
                ?.also { NativePageHost.currentHost = WeakReference(it) }
        // openPage returns null on success or an error code. A thrown exception is logged and
        // becomes "page_open_crash". Any non-null code calls detachIfEmpty. A host that cannot be
        // built or attached gives "host_unavailable".
        val result = if (pageHost == null) "host_unavailable" else {
            runCatching { pageHost.openPage(request.sessionId, page, title, payload) }
                .getOrElse {
                    AppLog.error(
                        "NativeBridgeNativePageHost",
                        "openPage threw page=$page\n" + Log.getStackTraceString(it)
                    )
                    "page_open_crash"
                }
                ?.also { pageHost.detachIfEmpty() }
        }
        // Each failure code is recorded against the session and returned as the response code.
        if (result != null) {
            SessionManager.fail(request.sessionId, page, result)
            return respond(
                callback,
                request,
                result,
                "Failed to open native page '$page'"
            )
        }

        // For example, page "aiCamera" answers
        // {"opened":true,"platform":"android","page":"aiCamera"}.
        respond(callback, request, data = JSONObject()
            .put("opened", true)
            .put("platform", "android")
            .put("page", page)
            .toString())
    }

    /**
     * Always answers closed=true, even when no host or page exists for the session; the reason
     * defaults to "close_request".
     */
    private fun closeNativePage(request: NativeBridgeRequest, callback: (Result<NativeBridgeResponse>) -> Unit) {
        val payload = request.payloadJson
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        NativePageHost.currentHost
            ?.get()
            ?.pages
            ?.get(request.sessionId)
            ?.close(payload?.optString("reason")?.takeIf { it.isNotBlank() }
                ?: "close_request")
        respond(callback, request, data = JSONObject().put("closed", true).toString())
    }

    private fun nativePageStatus(request: NativeBridgeRequest, callback: (Result<NativeBridgeResponse>) -> Unit) {
        val host = NativePageHost.currentHost?.get()
        // exists reflects SessionManager alone. presentation and handoffId are filled only when
        // the host holds this session's page or handoff, and are sent as JSON null otherwise.
        val sessionExists = SessionManager.sessions.containsKey(request.sessionId)

        val presentation = host
            ?.takeIf { sessionExists && it.pages.containsKey(request.sessionId) }
            ?.visibilityState?.presentation

        val handoffId = host?.pendingHandoff
            ?.takeIf { sessionExists && it.sessionId == request.sessionId }
            ?.handoffId

        respond(callback, request, data = JSONObject()
            .put("exists", sessionExists)
            .put("presentation", presentation ?: JSONObject.NULL)
            .put("handoffId", handoffId ?: JSONObject.NULL)
            .toString())
    }

    /**
     * Takes Flutter's report on a pending handoff, which is matched by both handoffId and
     * sessionId.
     */
    private fun flutterPresentationChanged(
        request: NativeBridgeRequest,
        callback: (Result<NativeBridgeResponse>) -> Unit
    ) {
        val payload = request.payloadJson
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        val id = payload?.optString("handoffId")?.takeIf { it.isNotBlank() }
        val phase = payload?.optString("phase")?.takeIf { it.isNotBlank() }
        // A missing, blank or unparseable handoffId or phase is rejected before the host is
        // touched.
        if (id == null || phase == null) return respond(
            callback,
            request,
            "invalid_payload",
            "handoffId and phase are required"
        )

        val host = NativePageHost.currentHost?.get()
        val result = if (host == null) "stale_handoff" else {
            val handoff = host.pendingHandoff
                ?.takeIf { it.handoffId == id && it.sessionId == request.sessionId }
            when {
                // A handoff that is already gone but whose id is in cancelledHandoffIds is still
                // acknowledged as applied.
                handoff == null && id in host.cancelledHandoffIds -> "applied"
                handoff == null -> "stale_handoff"
                else -> when (phase) {
                    "presented" -> {
                        // A repeated "presented" is a no-op. The first one stops the timeout and
                        // hides the native host behind Flutter.
                        if (handoff.presented) "applied" else {
                            handoff.presented = true
                            host.mainHandler.removeCallbacks(handoff.timeoutRunnable)
                            host.visibilityState = VisibilityState.FLUTTER_COVERED
                            host.visibility = View.GONE
                            host.updateBackCallback(); "applied"
                        }
                    }

                    "closed", "failed" -> {
                        // "closed" and "failed" give the screen back to native: the handoff is
                        // cleared, the host is shown again, and the top page resumes. "failed"
                        // also shows a localized toast.
                        host.cancelledHandoffIds.remove(id)
                        host.pendingHandoff = null
                        host.visibilityState = VisibilityState.NATIVE_VISIBLE
                        host.visibility = View.VISIBLE
                        host.updateBackCallback()
                        val page = host.topPage()?.page
                        if (phase == "failed" && page != null) page.showToast(
                            if (LocaleUtil.isChinese) "支付页打开失败" else "Unable to open purchase"
                        )
                        page?.onResume(); "applied"
                    }

                    else -> "stale_handoff"
                }
            }
        }
        // Every result other than "applied", including an unknown phase, is reported with the code
        // "stale_handoff".
        if (result == "applied") respond(
            callback,
            request,
            data = JSONObject().put("applied", true).toString()
        )
        else respond(callback, request, "stale_handoff", "handoff $id is stale for session ${request.sessionId}")
    }
}
