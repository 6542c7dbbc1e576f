// Stands in for Firebase Analytics' trigger manager (renamed measurement).
package measurement;

public class TriggerManager {
    public Object runtime;
    public UploadJob job;

    public void assertThread() {
    }

    public void assertInitialized() {
    }
}
