// Stands in for Firebase Analytics' alarm task (renamed measurement).
package measurement;

public class AlarmTask {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
