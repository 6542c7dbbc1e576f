/*
 * Immutable wrapper around one reply value, which may be any object or null.
 */
package app.bridge;

/** A bridge reply handed on by ReportResultHandler (other modes): the raw result value. */
public final class BridgeReply {
    public final Object value;

    public BridgeReply(Object value) {
        this.value = value;
    }
}
