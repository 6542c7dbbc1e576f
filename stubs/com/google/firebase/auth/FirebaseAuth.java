// Stands in for Firebase Auth. Sign-in is refused offline: its settings never allow the
// reCAPTCHA fallback flow.
package com.google.firebase.auth;

public class FirebaseAuth {
    public static final class Settings {
        // whether the verification fallback flow may run
        public boolean J() {
            return false;
        }
    }

    private final Settings settings = new Settings();

    public Settings n() {
        return settings;
    }
}
