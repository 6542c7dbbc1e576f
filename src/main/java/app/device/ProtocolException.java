/*
 * Checked exception thrown while reading push structs, as PushTarget.addListener declares.
 */
package app.device;

/** A push message could not be read or written. */
public class ProtocolException extends Exception {
    public ProtocolException() {
    }

    public ProtocolException(String message) {
        super(message);
    }
}
