// Stands in for Firebase Analytics' user-property parcel (renamed measurement).
package measurement;

public class EventBatchEntry {
    public static class Property {
        public Object value;

        public Object zza() {
            return value;
        }
    }

    public String name;
    public final Property property = new Property();
}
