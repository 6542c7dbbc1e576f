// Stands in for the Facebook SDK's core singleton (renamed sdk.SdkCore).
package sdk;

public final class SdkCore {
    public static final SdkCore instance = new SdkCore();

    private SdkCore() {
    }
}
