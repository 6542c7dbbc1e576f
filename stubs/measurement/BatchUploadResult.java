// Stands in for Firebase Analytics' conditional user property (renamed measurement).
package measurement;

public class BatchUploadResult {
    public String name;
    public Object value;

    public Object zza() {
        return value;
    }
}
