/*
 * Extends Throwable, not Exception, so catch (Exception) blocks miss it; the message is also
 * passed up as the Throwable's own message.
 */
package nativebridge;

/** An error with a code and details, sent to Dart as the list [code, message, details]. */
public class BridgeException extends Throwable {
    public final String code;
    public final String message;
    public final Object details;

    public BridgeException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
