/*
 * An immutable holder of a reply body, which may be null.
 */
package app.sdk.provider;

/** A Graph API reply handed to a request's listener (Facebook GraphResponse). */
public final class Reply {
    public final Object body;

    public Reply(Object body) {
        this.body = body;
    }
}
