// Stands in for Firebase Analytics' event parcel (renamed measurement).
package measurement;

public class MeasurementEvent {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public MeasurementEvent(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + origin + ",name=" + name + ",params=" + params;
    }
}
