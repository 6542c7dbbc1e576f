package app.recaptcha;

import com.google.android.gms.tasks.Continuation;

/** The step a reCAPTCHA-protected call continues with once it has its token. */
public interface RecaptchaContinuation extends Continuation {
}
