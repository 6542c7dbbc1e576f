/*
 * Told a request's response, which StagingRequest.send passes as null.
 */
package app.sdk.provider;

/** Told the response of a Graph request (Facebook GraphRequest.Callback). */
public interface RequestCallback {
    void onCompleted(Object response);
}
