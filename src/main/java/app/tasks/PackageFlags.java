/*
 * Chooses PackageManager flags: from API 28 signatures are read with GET_SIGNING_CERTIFICATES, and
 * below that with GET_SIGNATURES. The meta-data flag is always GET_META_DATA.
 */
package app.tasks;

import android.content.pm.PackageManager;
import android.os.Build;

/** PackageManager flags for reading the app's signatures and its meta-data. */
public final class PackageFlags {
    private PackageFlags() {
    }

    public static int signatureFlags() {
        return Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
    }

    public static int metaDataFlags() {
        return PackageManager.GET_META_DATA;
    }
}
