// Stands in for the google_sign_in plugin's pigeon result callback (renamed auth.AuthCallback).
package auth;

public interface AuthCallback {
    void onError(AuthError error);
}
