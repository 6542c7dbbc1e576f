// Stands in for a renamed error reporter: writes to Logcat.
package errors;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable throwable) {
        Log.e("ErrorReporter", "error", throwable);
    }
}
