/*
 * Callback with the status code, any exception and the raw response bytes.
 */
package app.measurement;

/** Receives the outcome of an upload: status code, failure and response body. */
public interface UploadStatusListener {
    void onResult(int statusCode, Exception exception, byte[] responseBody);
}
