// Stands in for a Firebase Analytics upload component (renamed measurement).
package measurement;

public class UploadHandler {
    public final UploadController owner;

    public UploadHandler(UploadController owner) {
        this.owner = owner;
    }
}
