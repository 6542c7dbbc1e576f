/*
 * A ProtocolException subtype, so callers catching ProtocolException also receive BinaryProtocol's
 * end-of-stream and write failures.
 */
package app.device;

/** The other side closed or a required field is missing. */
public class EndOfStreamException extends ProtocolException {
    public EndOfStreamException(String message) {
        super(message);
    }
}
