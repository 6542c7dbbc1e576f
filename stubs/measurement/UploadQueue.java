// Stands in for a Firebase Analytics upload component (renamed measurement).
package measurement;

public class UploadQueue {
    public final UploadController owner;

    public UploadQueue(UploadController owner) {
        this.owner = owner;
    }

    public void initialize() {
        owner.componentsInitialized++;
    }
}
