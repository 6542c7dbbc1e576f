// Stands in for the Facebook SDK's settings (renamed sdk.SdkSettings): whether crash reports are saved.
package sdk;

public final class SdkSettings {
    public static volatile boolean reportingEnabled = true;

    private SdkSettings() {
    }

    public static boolean isReportingEnabled() {
        return reportingEnabled;
    }
}
