// Stands in for Firebase Analytics' app-backgrounded event (renamed measurement).
package measurement;

public class BackgroundEvent {
    public static class Callback {
        public Object tracker;
    }

    public Callback callback = new Callback();
    public long elapsedTime;
    public long timestamp;
}
