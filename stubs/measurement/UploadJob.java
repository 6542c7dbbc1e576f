// Stands in for a Firebase Analytics upload job (renamed measurement).
package measurement;

public class UploadJob {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
