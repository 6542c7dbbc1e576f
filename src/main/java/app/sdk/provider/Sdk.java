/*
 * One shared instance owns a single Tokens holder reached through tokens(); update overwrites both
 * the current token and the saved flag with the latest call's values.
 */
package app.sdk.provider;

/** The SDK's token manager (Facebook AccessTokenManager): the current access token and its updates. */
public final class Sdk {
    public static final class Tokens {
        public AccessContext current;
        public boolean saved;

        public void update(AccessContext token, boolean save) {
            current = token;
            saved = save;
        }
    }

    public static final Sdk instance = new Sdk();

    private final Tokens tokens = new Tokens();

    public Tokens tokens() {
        return tokens;
    }
}
