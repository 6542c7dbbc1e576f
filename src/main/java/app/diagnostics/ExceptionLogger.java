/*
 * Writes a warning to the platform log under the given tag, appending the throwable's toString to
 * the message.
 */
package app.diagnostics;

import android.util.Log;

public final class ExceptionLogger {
    /** Logs message (with the exception) under tag. */
    public static void log(String message, String tag, Throwable e) {
        // No separator is added, and a null e appends the text null.
        Log.w(tag, message + e);
    }
}
