// Stands in for Firebase Auth's reCAPTCHA config: which sign-in providers enforce reCAPTCHA.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Set;

public final class zzahk {
    private final Set<String> enforcedProviders;

    public zzahk(Set<String> enforcedProviders) {
        this.enforcedProviders = enforcedProviders;
    }

    /** Whether reCAPTCHA protects the provider ("EMAIL_PASSWORD_PROVIDER", ...). */
    public boolean zzc(String provider) {
        return enforcedProviders.contains(provider);
    }
}
