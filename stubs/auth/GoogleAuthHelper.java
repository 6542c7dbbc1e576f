// Stands in for the google_sign_in plugin's delegate (renamed auth.GoogleAuthHelper): offline, so every fetch is refused.
package auth;

import android.app.Activity;

public class GoogleAuthHelper {
    public Object pendingRequest;
    public Activity activity;

    /** Records the request with its callback; sign-in is refused offline. */
    public void fetch(String method, Object a, Object b, Object c, AuthCallback callback, String flow) {
        pendingRequest = method;
        callback.onError(new AuthError("sign_in_failed", "Google sign-in is not available"));
        pendingRequest = null;
    }
}
