/*
 * Two independent uses: a lazily created process-wide instance holding four id slots, and, when
 * built with an app and auth, a token source whose fetch always returns a failed Task naming the
 * action.
 */
package app.auth;

import com.xiaomi.push.service.J_2;

/** The device's cached open ids (oaid, vaid, aaid, udid), each with the time it was read. */
public final class AuthUserState {
    private static AuthUserState instance;

    /**
     * Each slot starts as its own new J_2 object, so none is null until reassigned.
     */
    public Object oaid = new J_2();
    public Object vaid = new J_2();
    public Object aaid = new J_2();
    public Object udid = new J_2();

    // Firebase Auth role: the reCAPTCHA token helper of an auth (sign-in refused offline).
    public Object app;
    public Object auth;
    /** Guards recaptchaConfig, the reCAPTCHA config fetched for the auth's project (none offline). */
    public final Object lock = new Object();
    public Object recaptchaConfig;

    public AuthUserState() {
    }

    public AuthUserState(Object app, com.google.firebase.auth.FirebaseAuth auth) {
        this.app = app;
        this.auth = auth;
    }

    /** A reCAPTCHA token for the action: none offline, so the task fails. */
    public com.google.android.gms.tasks.Task fetchToken(String key, Boolean forceRefresh, com.google.android.recaptcha.RecaptchaAction action) {
        return com.google.android.gms.tasks.Tasks.forException(new Exception("reCAPTCHA unavailable offline: " + action));
    }

    /**
     * Synchronized so concurrent first calls create one instance; the two-argument constructor
     * never sets this shared one.
     */
    public static synchronized AuthUserState getInstance() {
        if (instance == null) {
            instance = new AuthUserState();
        }
        return instance;
    }
}
