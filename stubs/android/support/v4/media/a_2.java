// Stand-in for the push SDK's R8 helper a_2 (placed in android.support.v4.media): the version code of the
// system push service (com.meizu.cloud), 0 when it is not installed.
package android.support.v4.media;

import android.content.Context;
import android.content.pm.PackageInfo;

public class a_2 {
    public static long a(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.meizu.cloud", 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0L;
        }
    }
}
