/*
 * A mutable record of an unregister reply: error code and reason.
 */
package app.device;

/** The push service's answer to an unregister command. */
public final class UnregisterMessage {
    public long errorCode;
    public String reason;
}
