/*
 * Passes warnings to Log.w under one fixed tag; debug takes no message and has an empty body.
 */
package logging;

import android.util.Log;

/** The animation library's logger: debug lines are dropped, warnings go to Logcat. */
public final class AnimationLog {
    private AnimationLog() {}

    public static void debug() {
    }

    public static void warning(String message) {
        Log.w("LOTTIE", message);
    }
}
