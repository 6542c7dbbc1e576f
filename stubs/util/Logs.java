// Stand-in for a renamed media3 class (Log): warnings to logcat.
package util;

import android.util.Log;

public final class Logs {
    private Logs() {}

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
