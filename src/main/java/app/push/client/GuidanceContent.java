package app.push.client;

/**
 * Holds a service connection.
 */
public final class GuidanceContent {
    public Object connection;
}
