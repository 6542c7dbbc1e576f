// Stands in for a Firebase Analytics upload component (renamed measurement).
package measurement;

public class BatchComponent {
    public final UploadController owner;

    public BatchComponent(UploadController owner, int kind) {
        this.owner = owner;
    }

    public void initialize() {
        owner.componentsInitialized++;
    }
}
