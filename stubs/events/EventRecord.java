// Stand-in for a plugin's event record (shortened package "events"): an event type and its time.
package events;

public class EventRecord {
    public int type;
    public long timestamp;
}
