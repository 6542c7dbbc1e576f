// Stands in for a Firebase Analytics upload component (renamed measurement).
package measurement;

public class UploadWorker {
    public final UploadController owner;

    public UploadWorker(UploadController owner) {
        this.owner = owner;
    }

    public void initialize() {
        owner.componentsInitialized++;
    }
}
