/*
 * Lays a full-screen, touch-absorbing layer over an activity's content view and stacks native
 * pages in it, one per session id. attachToActivity adds the host, hides sibling views from
 * accessibility, registers the back callback and opens queued sessions. Back gestures reach
 * handleBack, which peels UI layers off the top page before finishing it. detachIfEmpty tears the
 * host down once no pages remain.
 */
package app.log

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.camera.CameraPage
import app.camera.CameraTab
import app.camera.ComposePhase
import app.camera.CameraAction
import app.compat.BackInvokedRegistrar
import app.device.BinaryMessenger
import app.format.IndexedFormatter
import app.handoff.Handoff
import nativebridge.CacheStore
import nativebridge.RequestTracker
import nativebridge.SessionManager
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicLong

@SuppressLint("ViewConstructor")
class NativePageHost(val activity: Activity) : FrameLayout(activity) {

    val tag = "NativeBridgeNativePageHost"

    /**
     * Main-thread handler, also used by DispatchAction to post result callbacks.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Insertion order makes the last entry the top page; re-putting a session id replaces its
     * state but keeps its position.
     */
    val pages = LinkedHashMap<String, SessionState>()

    var visibilityState = VisibilityState.NATIVE_VISIBLE

    var backCallback: BackInvokedCallback? = null

    var attached = false

    var pendingHandoff: Handoff? = null

    val cancelledHandoffIds = LinkedHashSet<String>()

    val sequence = AtomicLong(0L)

    companion object {
        private const val FULLSCREEN_DEBOUNCE_MS = 5000L

        // Weak so the static field does not keep the host and its activity reachable; it is
        // cleared only by the host it points to.
        var currentHost: WeakReference<NativePageHost>? = null

        var pendingSessions: List<SessionInfo> = emptyList()

        fun attachToActivity(h: NativePageHost): Boolean {
            val root = h.activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
            h.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            h.isClickable = true
            h.isFocusable = true
            root.addView(h)
            h.attached = true
            h.setUnderlyingFlutterVisible(false)
            h.updateBackCallback()
            // The queue is swapped for an empty list before opening, so each queued session opens
            // once; openPage reports its own failures.
            val sessions = pendingSessions
            pendingSessions = emptyList()
            sessions.forEach { s -> h.openPage(s.sessionId, s.name, s.extras, s.payload) }
            return true
        }
    }

    private fun setUnderlyingFlutterVisible(visible: Boolean) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            // The host itself stays accessible; NO_HIDE_DESCENDANTS hides each sibling's whole
            // subtree, and AUTO restores it.
            if (child !== this) {
                child.importantForAccessibility = if (visible)
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                else
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }

    /**
     * A null id cancels any pending handoff, otherwise only a matching one, so a call for h2 while
     * h1 is pending does nothing.
     */
    fun cancelHandoff(noHandoffId: String?, reason: String?) {
        val handoff = pendingHandoff ?: return
        val handoffId = handoff.handoffId
        if (noHandoffId != null && handoffId != noHandoffId) return
        pendingHandoff = null
        cancelledHandoffIds.add(handoffId)
        // Dropping the timeout keeps it from firing for a handoff that is already cancelled.
        mainHandler.removeCallbacks(handoff.timeoutRunnable)
        visibilityState = VisibilityState.NATIVE_VISIBLE
        // 0 = View.VISIBLE

        setVisibility(0)
        updateBackCallback()

        topPage()?.page?.onResume()

        val fmt = IndexedFormatter(3)
        // A null reason is left out, since JSONObject.put with a null value removes the key.
        val json = JSONObject().put("handoffId", handoffId).put("reason", reason).toString()
        RequestTracker.send(
            handoff.sessionId, "business.membership", "cancelPurchasePresentation",
            json, FULLSCREEN_DEBOUNCE_MS, fmt,
        )
    }

    fun detachIfEmpty() {
        if (pages.isEmpty()) {
            detach()
            // The identity check keeps a different host stored in currentHost from being cleared.
            if (currentHost?.get() === this) currentHost = null
        }
    }

    fun detach() {
        attached = false
        isClickable = false
        isFocusable = false
        // 8 = View.GONE
        setVisibility(8)

        // Each step runs in runCatching, so a failure is logged and the remaining steps still run.
        val backError = runCatching { unregisterBackCallback() }.exceptionOrNull()
        if (backError != null) AppLog.warn(tag, "detach back callback failed error=$backError")
        val a11yError = runCatching { setUnderlyingFlutterVisible(true) }.exceptionOrNull()
        if (a11yError != null) AppLog.warn(tag, "detach accessibility failed error=$a11yError")
        val parentError = runCatching { (parent as? ViewGroup)?.removeView(this) }.exceptionOrNull()
        if (parentError != null) AppLog.warn(tag, "detach removeView failed error=$parentError")
    }

    /**
     * Returns whether the back press was consumed; with no pages it is not.
     */
    fun handleBack(): Boolean {
        val top = topPage() ?: return false
        // Ordinal 1 cancels the pending handoff as user_back, and ordinal 2 leaves the press
        // unconsumed.
        when (visibilityState.ordinal) {
            1 -> {
                cancelHandoff(pendingHandoff?.handoffId, "user_back")
                return true
            }

            2 -> return false

            else -> {
                // Each press closes one layer, in order: album panel, album tab back to camera,
                // open sheets, compose phase, then the page. For example, on the camera tab with
                // the panel shown, compose active and no sheets open, three presses finish the
                // page.
                val page = top.page
                if (page != null) {
                    if (page.albumPanel.visibility == View.VISIBLE) {
                        page.albumPanel.visibility = View.GONE
                        return true
                    }
                    val uiState = page.uiState
                    if (uiState.selectedTab == CameraTab.ALBUM) {
                        page.handleAction(CameraAction.SelectTab(CameraTab.CAMERA))
                        return true
                    }
                    val panel = page.cameraPanel
                    val paletteSheet = panel.paletteSheet
                    val borderSheet = panel.borderSheet
                    val filterSheet = panel.filterSheet
                    // If any sheet is open, all three are closed in one press.
                    if (filterSheet.shown || borderSheet.shown || paletteSheet.visible) {
                        paletteSheet.hide(true)
                        filterSheet.dismiss(true)
                        borderSheet.dismiss(true)
                        return true
                    }
                    if (uiState.composePhase != ComposePhase.IDLE) {
                        page.exitCompose()
                        return true
                    }
                }
                top.finish("system_back")
                return true
            }
        }
    }

    fun openPage(
        sessionId: String,
        name: String?,
        extras: String?,
        payload: JSONObject?,
    ): String? {
        // Returns null on success, otherwise the failure reason, which is also reported to
        // SessionManager.fail.
        if (!attached) {
            SessionManager.fail(sessionId, name, "host_detached")
            return "host_detached"
        }
        val messenger = BinaryMessenger(activity, this, sessionId, name, extras)
        val holder = CacheStore.entries[name]
        // Only a CameraPage.Companion stored under the name can create a page; a missing or other
        // holder ends as page_not_found.
        val page = (holder as? CameraPage.Companion)?.create(messenger)
        if (page == null) {
            SessionManager.fail(sessionId, name, "page_not_found")
            return "page_not_found"
        }
        val view = page.overlayContainer
        // The state and view are registered before setUpViews, so the failure branch below can
        // roll both back.
        pages[sessionId] = SessionState(sessionId, name, extras, payload, page, this)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val attachError = runCatching { page.setUpViews() }.exceptionOrNull()
        if (attachError != null) {
            AppLog.warn(tag, "open attach_failed page=$name error=$attachError")
            removeView(view)
            pages.remove(sessionId)
            SessionManager.fail(sessionId, name, "attach_failed")
            return "attach_failed"
        }
        return null
    }

    fun topPage(): SessionState? = pages.values.lastOrNull()

    fun updateBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered only while attached and in NATIVE_VISIBLE or PREPARING_FLUTTER; below
            // Android 13 nothing happens.
            val shouldRegister = attached &&
                (visibilityState == VisibilityState.NATIVE_VISIBLE ||
                    visibilityState == VisibilityState.PREPARING_FLUTTER)
            if (shouldRegister && backCallback == null) {
                val cb = BackInvokedCallback(this, CB_NATIVE_HOST)
                BackInvokedRegistrar.register(activity.onBackInvokedDispatcher, cb)
                backCallback = cb
            } else if (!shouldRegister && backCallback != null) {
                unregisterBackCallback()
            }
        }
    }

    fun unregisterBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val cb = backCallback
            if (cb != null) {
                activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(cb)
            }
        }
        backCallback = null
    }

    /**
     * Consumes every touch so it does not reach the views beneath the overlay.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true

}
