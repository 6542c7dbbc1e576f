/*
 * Holds one playback session's period and its current timeline. tryResolvingToNewTimeline swaps in
 * a replacement timeline, and isFinishedAtEventTime checks each event's timeline against the one
 * held now.
 */
package app.handlers;

/** One playback session: the media period it plays, the timeline it lives in, created/active flags. */
public class SessionDescriptor {
    public final String sessionId;
    public final Object mediaPeriodId;
    public Object timeline;
    public boolean isCreated;
    public boolean isActive;

    public SessionDescriptor(String sessionId, Object timeline, Object mediaPeriodId) {
        this.sessionId = sessionId;
        this.timeline = timeline;
        this.mediaPeriodId = mediaPeriodId;
    }

    /** Moves the session to the new timeline; false when there is none to move to. */
    public boolean tryResolvingToNewTimeline(Object oldTimeline, Object newTimeline) {
        // A null replacement leaves the old timeline in place and reports failure.
        if (newTimeline == null) {
            return false;
        }
        timeline = newTimeline;
        return true;
    }

    /** A session is finished once an event happens in another timeline than its own. */
    public boolean isFinishedAtEventTime(EventTime eventTime) {
        // An event with no timeline also counts as finished, and equals rather than identity
        // decides sameness.
        return eventTime.timeline == null || !eventTime.timeline.equals(timeline);
    }
}
