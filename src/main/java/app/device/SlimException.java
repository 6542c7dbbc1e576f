/*
 * Checked exception that carries only a message.
 */
package app.device;

/** The push connection could not send a packet. */
public class SlimException extends Exception {
    public SlimException(String message) {
        super(message);
    }
}
