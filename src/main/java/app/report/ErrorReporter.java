/*
 * Writes one warning line of the form category/name: detail under the ErrorReporter tag.
 */
package app.report;

import android.util.Log;

import app.client.ClientInfo;

public final class ErrorReporter {
    public static void warn(ClientInfo client, String category, String name, String detail) {
        Log.w("ErrorReporter", category + "/" + name + ": " + detail);
    }
}
