/*
 * Forwards to android.os.Trace.beginSection; each call needs a matching Trace.endSection on the
 * same thread.
 */
package app.trace;

import android.os.Trace;

public final class TraceCompat {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }
}
