/*
 * A mutable record of the register reply: error code, app and registration ids, secret and reason.
 */
package app.device;

/** The push service's answer to a register command. */
public final class RegisterMessage {
    public long errorCode;
    public String appId;
    public String regId;
    public String regSecret;
    public String reason;
}
