// Stand-in for a renamed class: reports a caught error to the log.
package reporting;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(Throwable error) {
        Log.w("ErrorReporter", error);
    }
}
