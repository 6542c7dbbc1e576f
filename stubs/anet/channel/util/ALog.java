// Stands in for Alibaba ANet's logger: writes to Logcat.
package anet.channel.util;

import android.util.Log;

public final class ALog {
    public static void e(String tag, String message, String seqNo, Object... args) {
        Log.e(tag, "[" + seqNo + "] " + message);
    }

    public static void i(String tag, String message, String seqNo, Object... args) {
        Log.i(tag, "[" + seqNo + "] " + message);
    }
}
