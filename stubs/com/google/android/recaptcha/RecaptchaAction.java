// Stands in for reCAPTCHA Enterprise's RecaptchaAction (the action a token is asked for); sign-in runs offline.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    public final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return action;
    }
}
