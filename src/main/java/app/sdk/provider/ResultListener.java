/*
 * A single-method listener; each reply arrives through onReply.
 */
package app.sdk.provider;

/** Receives a Graph request's reply (Facebook GraphRequest.Callback). */
public interface ResultListener {
    void onReply(Reply reply);
}
