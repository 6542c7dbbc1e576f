/*
 * Callback for a finished request carrying its status, failure, body bytes and raw header map.
 */
package app.measurement;

import java.util.Map;

/** Receives the result of a network request. */
public interface NetworkClient {
    void onRequestComplete(String tag, int statusCode, Throwable error, byte[] body, Map headers);
}
