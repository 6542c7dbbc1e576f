// Stand-in for the Flutter camera_android plugin's SdkCapabilityChecker (renamed sdk): the platform version.
package sdk;

public final class SdkVersion {
    public static int current = android.os.Build.VERSION.SDK_INT;

    private SdkVersion() {}
}
