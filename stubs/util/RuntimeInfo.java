// Stands in for media3's Util (renamed util.RuntimeInfo): the platform version it reads on load.
package util;

public final class RuntimeInfo {
    public static final int version = android.os.Build.VERSION.SDK_INT;

    private RuntimeInfo() {}
}
