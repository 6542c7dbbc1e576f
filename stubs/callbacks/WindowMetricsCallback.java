// Stands in for a shrunk window-metrics callback marker; its implementors receive the size as an ImageSizeReceiver.
package callbacks;

public interface WindowMetricsCallback {
}
