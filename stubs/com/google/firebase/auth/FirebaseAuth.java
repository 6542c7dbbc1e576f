// Stands in for Firebase Auth. Sign-in is refused offline: its settings never allow the
// reCAPTCHA fallback flow, and no user is ever signed in (field f, the current user, stays null).
package com.google.firebase.auth;

import apps.AppRegistry;
import java.util.HashMap;
import java.util.Map;
import users.UserInfo;

public class FirebaseAuth {
    public static final class Settings {
        // whether the verification fallback flow may run
        public boolean J() {
            return false;
        }
    }

    private static final Map<String, FirebaseAuth> instances = new HashMap<>();

    private final Settings settings = new Settings();

    /** The reCAPTCHA token helper, made on first use. */
    public app.auth.AuthUserState l;

    /** The signed-in user; none offline. */
    public UserInfo f;

    /** The tenant id set with f(String). */
    public String i;

    /** The app this instance belongs to. */
    public AppRegistry.App a;

    /** The backend client (zzaag): token exchanges fail offline. */
    public final Api e = new Api();

    public static final class Api {
        public com.google.android.gms.tasks.Task<Object> zza(AppRegistry.App app, auth.AuthSettings settings, String token) {
            return com.google.android.gms.tasks.Tasks.forException(new Exception("Sign-in is not available offline."));
        }
    }

    public static synchronized FirebaseAuth getInstance(AppRegistry.App app) {
        FirebaseAuth auth = instances.get(app.name);
        if (auth == null) {
            auth = new FirebaseAuth();
            auth.a = app;
            instances.put(app.name, auth);
        }
        return auth;
    }

    public Settings n() {
        return settings;
    }

    /** Sets the tenant id (setTenantId). */
    public void f(String tenantId) {
        this.i = tenantId;
    }
}
