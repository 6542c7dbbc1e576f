// Stands in for Firebase Analytics' sGTM backoff (renamed measurement): doubling delays.
package measurement;

public class UploadBackoff {
    public int attempts = 1;
    public long nextRetryAt;

    public UploadBackoff(AppMeasurementService service) {
        this.nextRetryAt = computeNextRetry();
    }

    public long computeNextRetry() {
        return System.currentTimeMillis() + Math.min(3600000L, 1000L << Math.min(attempts, 20));
    }
}
