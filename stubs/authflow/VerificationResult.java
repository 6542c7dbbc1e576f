// Stands in for Firebase Auth's verification result (renamed authflow): three held values.
package authflow;

public final class VerificationResult {
    public final String token;
    public final String recaptchaToken;
    public final String error;

    public VerificationResult(String token, String recaptchaToken, String error) {
        this.token = token;
        this.recaptchaToken = recaptchaToken;
        this.error = error;
    }
}
