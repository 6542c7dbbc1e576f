package app.sdk.provider;

/** The access token a Graph request is made with (Facebook AccessToken). */
public final class AccessContext {
    public final String token;

    public AccessContext(String token) {
        this.token = token;
    }
}
