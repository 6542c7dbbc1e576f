// Stands in for Firebase Analytics' utilities (renamed measurement).
package measurement;

public class ServiceUtils {
    public int getServiceVersion() {
        return 0;
    }

    public boolean isExempt(String packageName, Object source) {
        return false;
    }

    public void assertThread() {
    }

    public long getEligibility() {
        return 0L;
    }
}
