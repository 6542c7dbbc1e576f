/*
 * Task base that records its creation time in epoch milliseconds; isValid defaults to true.
 */
package app.device;

public abstract class TimestampedTask extends BaseTask {
    public final long createdAt = System.currentTimeMillis();

    public boolean isValid() {
        return true;
    }
}
