// Stands in for the Facebook SDK's settings (renamed): the Graph API version of dialog urls.
package sdk;

public final class SdkConfig {
    private SdkConfig() {}

    public static String graphApiVersion() {
        return "v17.0";
    }
}
