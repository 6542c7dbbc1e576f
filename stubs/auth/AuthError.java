// Stands in for the google_sign_in plugin's FlutterError (renamed auth.AuthError): a code and a message.
package auth;

public class AuthError extends RuntimeException {
    public final String code;

    public AuthError(String code, String message) {
        super(message);
        this.code = code;
    }
}
