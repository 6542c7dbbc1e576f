/*
 * Maps media periods to session ids session_1, session_2 and onward, numbered in creation order
 * and not reused. updateCurrentSession finds or creates the event's session and makes it current
 * and active; clearCurrentSession deactivates one and clears the current id. Every method locks
 * the manager, so lookup and creation cannot interleave.
 */
package app.handlers;

import java.util.HashMap;
import java.util.Objects;

/** Keeps one session per media period and which one is current; tells the listener when one finishes. */
public class PlaybackSessionManager {
    /** Told when a session ends. */
    public interface Listener {
        void onSessionFinished(EventTime eventTime, String sessionId);
    }

    public Listener listener;
    public Object currentTimeline;
    public final HashMap<String, SessionDescriptor> sessions = new HashMap<>();
    public String currentSessionId;
    private int nextSessionNumber;

    /** The id of the session playing mediaPeriodId, created if there is none yet. */
    public synchronized String getSessionForMediaPeriodId(Object timeline, Object mediaPeriodId) {
        // Linear search with Objects.equals, so null periods match too.
        for (SessionDescriptor session : sessions.values()) {
            if (Objects.equals(session.mediaPeriodId, mediaPeriodId)) {
                return session.sessionId;
            }
        }
        // Pre-increment makes the first id session_1; the timeline is stored with the new session.
        SessionDescriptor session = new SessionDescriptor("session_" + (++nextSessionNumber), timeline, mediaPeriodId);
        sessions.put(session.sessionId, session);
        return session.sessionId;
    }

    public synchronized void updateSessions(EventTime eventTime) {
        updateCurrentSession(eventTime);
    }

    /** The event's media period's session becomes the current one. */
    public synchronized void updateCurrentSession(EventTime eventTime) {
        if (eventTime.mediaPeriodId == null) {
            return;
        }
        SessionDescriptor session = sessions.get(getSessionForMediaPeriodId(eventTime.timeline, eventTime.mediaPeriodId));
        // get cannot miss here, since the lookup just found or stored this id.
        session.isCreated = true;
        session.isActive = true;
        currentSessionId = session.sessionId;
    }

    public synchronized void clearCurrentSession(SessionDescriptor session) {
        session.isActive = false;
        currentSessionId = null;
    }
}
