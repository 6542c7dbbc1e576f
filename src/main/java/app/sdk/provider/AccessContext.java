/*
 * Holds one access token with its metadata. Only the token is final; the one-argument constructor
 * leaves every other field null, while the full constructor stores each argument as given, so the
 * sets and dates stay shared with the caller.
 */
package app.sdk.provider;

/** The access token a Graph request is made with (Facebook AccessToken). */
public final class AccessContext {
    public final String token;

    public String applicationId;
    public String userId;
    /**
     * The three permission sets may be null, and changes the caller makes to them show through
     * here.
     */
    public java.util.Set<String> permissions;
    public java.util.Set<String> declinedPermissions;
    public java.util.Set<String> expiredPermissions;
    public String source;
    /**
     * The three dates are mutable Date objects, so changing one changes it for everyone holding
     * it.
     */
    public java.util.Date expires;
    public java.util.Date lastRefresh;
    public java.util.Date dataAccessExpiration;
    public String graphDomain;

    public AccessContext(String token) {
        this.token = token;
    }

    public AccessContext(String token, String applicationId, String userId, java.util.Set<String> permissions,
            java.util.Set<String> declinedPermissions, java.util.Set<String> expiredPermissions, String source,
            java.util.Date expires, java.util.Date lastRefresh, java.util.Date dataAccessExpiration, String graphDomain) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
        this.expiredPermissions = expiredPermissions;
        this.source = source;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
        this.dataAccessExpiration = dataAccessExpiration;
        this.graphDomain = graphDomain;
    }
}
