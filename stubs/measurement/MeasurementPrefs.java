// Stands in for Firebase Analytics' preferences (renamed measurement).
package measurement;

public class MeasurementPrefs {
    public static class Flag {
        public boolean value;

        public void set(boolean value) {
            this.value = value;
        }
    }

    public final Flag backgrounded = new Flag();
}
