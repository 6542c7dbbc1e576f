/*
 * lastResult is a plain mutable field, null until set.
 */
package app.core;

/**
 * Receives the result of a background call delivered on the main thread.
 */
public class MessageSender {
    public Object lastResult;
}
