// Stands in for PictureSelector's SdkVersionUtils (renamed).
package compat;

import android.os.Build;

public final class SdkVersion {
    private SdkVersion() {}

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
