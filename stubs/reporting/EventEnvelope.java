// Stand-in for FCM's MessagingClientEventExtension (renamed): wraps one messaging client event.
package reporting;

public final class EventEnvelope {
    public final Object event;

    public EventEnvelope(Object event) {
        this.event = event;
    }
}
