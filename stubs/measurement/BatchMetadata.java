// Stands in for Firebase Analytics' client-upload status (renamed measurement).
package measurement;

public class BatchMetadata {
    public long rowId;
    public long signalRowId;
    public int status;
}
