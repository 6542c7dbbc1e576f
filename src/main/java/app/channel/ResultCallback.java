/*
 * A reply goes either to success with its value or to error with details and a message.
 */
package app.channel;

/** Receives a call's value, or its error details and message. */
public interface ResultCallback {
    void success(Object value);

    void error(Object details, String message);
}
