/*
 * Holds one request's token context, path, parameters, method and callback, all fixed at
 * construction, and can print them as one line.
 */
package app.sdk.provider;

import android.os.Bundle;

/**
 * A Graph API request (Facebook GraphRequest). Offline: send() makes no connection and tells the
 * callback a null response.
 */
public final class StagingRequest {
    public final AccessContext accessContext;
    public final String graphPath;
    public final Bundle parameters;
    public final HttpMethod httpMethod;
    public final RequestCallback callback;

    public StagingRequest(AccessContext accessContext, String graphPath, Bundle parameters, HttpMethod httpMethod, RequestCallback callback) {
        this.accessContext = accessContext;
        this.graphPath = graphPath;
        // Null parameters become an empty Bundle and a null method becomes GET, so neither field
        // is ever null.
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public void send() {
        // With a null callback send does nothing.
        if (callback != null) {
            callback.onCompleted(null);
        }
    }

    @Override
    public String toString() {
        // A null token context prints as null instead of throwing; e.g. a GET to "me" with none
        // prints accessToken: null, graphPath: me, httpMethod: GET.
        return "{Request:  accessToken: " + (accessContext == null ? "null" : accessContext.token)
                + ", graphPath: " + graphPath + ", httpMethod: " + httpMethod + ", parameters: " + parameters + "}";
    }
}
