// Stand-in for a renamed media3 class (Util.SDK_INT holder): the platform version the parsers check.
package mediautil;

public final class ParseConstants {
    public static final int VERSION = android.os.Build.VERSION.SDK_INT;

    private ParseConstants() {}
}
