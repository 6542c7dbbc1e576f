// Stands in for Firebase Auth's internal reCAPTCHA error check: whether a failure asks for a reCAPTCHA token.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaei {
    public static boolean zzd(Exception exception) {
        String message = exception == null ? null : exception.getMessage();
        return message != null && (message.contains("MISSING_RECAPTCHA_TOKEN") || message.contains("INVALID_RECAPTCHA_VERSION"));
    }
}
