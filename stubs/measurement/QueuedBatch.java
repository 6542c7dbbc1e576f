// Stands in for Firebase Analytics' queued upload batch (renamed measurement).
package measurement;

public final class QueuedBatch {
    public final String appId;
    public final long rowId;
    public final String destination;

    public QueuedBatch(String appId, long rowId, String destination) {
        this.appId = appId;
        this.rowId = rowId;
        this.destination = destination;
    }
}
