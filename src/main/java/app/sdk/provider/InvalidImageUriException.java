/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package app.sdk.provider;

/** Thrown for an image Uri that is neither file:// nor content:// (Facebook FacebookException). */
public class InvalidImageUriException extends RuntimeException {
    public InvalidImageUriException(String message) {
        super(message);
    }
}
