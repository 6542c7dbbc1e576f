/*
 * Non-instantiable utility: report logs the full stack trace as an error under one tag and never
 * rethrows.
 */
package app.files;

import android.util.Log;

import app.log.AppLog;

/** Reports a caught failure to the log instead of throwing it. */
public final class FileExtensions {
    private FileExtensions() {
    }

    public static void report(Throwable throwable) {
        AppLog.error("FileExtensions", Log.getStackTraceString(throwable));
    }
}
