/*
 * Immutable untyped pair; PlaybackSessionManager skips events whose mediaPeriodId is null, and
 * MetricsListener skips timeline updates in that case.
 */
package app.handlers;

/** When an analytics event happened: the timeline then and the media period it concerns (null = none). */
public class EventTime {
    public final Object timeline;
    public final Object mediaPeriodId;

    public EventTime(Object timeline, Object mediaPeriodId) {
        this.timeline = timeline;
        this.mediaPeriodId = mediaPeriodId;
    }
}
