/*
 * Keeps a concurrent map from session id to Session, moves each session through a fixed forward
 * order of states, and reports each accepted move as a native event. changeState is the only gate.
 * close and fail act only when it accepts the move, then remove the entry, so a finished id can
 * begin again at CREATED.
 */
package nativebridge

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONObject

/**
 * In-memory session registry that tracks session state transitions and emits
 * the matching events.
 */
object SessionManager {
    val sessions = ConcurrentHashMap<String, Session>()
    private val sequence = AtomicLong(0)

    fun changeState(
        sessionId: String,
        page: String?,
        state: SessionState,
        reason: String? = null
    ): Boolean {
        val previous = sessions[sessionId]
        if (previous?.state == state) return false

        // Only forward transitions are accepted; closed and failed sessions are final.
        val allowed = when (previous?.state) {
            null -> state == SessionState.CREATED
            SessionState.CREATED -> state == SessionState.OPENING || state == SessionState.FAILED
            SessionState.OPENING -> state == SessionState.READY || state == SessionState.CLOSING || state == SessionState.FAILED
            SessionState.READY -> state == SessionState.CLOSING || state == SessionState.FAILED
            SessionState.CLOSING -> state == SessionState.CLOSED
            SessionState.CLOSED, SessionState.FAILED -> false
        }
        if (!allowed) return false

        // A new entry gets a null parent, while an existing one keeps its parent id. The page is
        // always replaced by the value passed in.
        sessions[sessionId] = Session(page, state, previous?.parentSessionId)
        val eventData = JSONObject().put("page", page).put("state", state.wireName)
        previous?.let { eventData.put("previousState", it.state.wireName) }
        reason?.let { eventData.put("reason", it) }
        NativeBridgePlugin2.sendNativeEvent(
            NativeBridgeEvent(sessionId, "session.stateChanged", eventData.toString())
        )
        return true
    }

    fun close(sessionId: String, page: String?, reason: String?) {
        // This succeeds only from CLOSING. A READY session, for example, gets false here, so
        // nothing is removed or sent.
        if (!changeState(sessionId, page, SessionState.CLOSED, reason)) return
        sessions.remove(sessionId)
        NativeBridgePlugin2.sendNativeEvent(
            NativeBridgeEvent(
                sessionId,
                "feature.closed",
                JSONObject().put("page", page).put("reason", reason).toString()
            )
        )
    }

    fun fail(sessionId: String, page: String?, reason: String?) {
        // A failed session is removed but, unlike close, sends no feature.closed event.
        if (changeState(sessionId, page, SessionState.FAILED, reason)) sessions.remove(sessionId)
    }
}
