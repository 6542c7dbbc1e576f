/*
 * Gathers the mutable state of one token refresh: a result filled in field by field, the token,
 * three permission sets that start empty, and a flag and a manager that each wrap an AtomicBoolean
 * starting false so threads can test-and-set them.
 */
package app.sdk.provider;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One access-token refresh in flight (Facebook AccessTokenManager.refreshCurrentAccessToken's state):
 * the refresh result (a token, b expires_at, c expires_in, d graph domain, e data access expiration),
 * the token being refreshed, the permission sets fetched and the manager whose refreshing flag it holds.
 */
public final class PendingEntry {
    public static final class RefreshResult {
        public String a;
        public int b;
        public int c;
        public String d;
        /**
         * A boxed Long so an absent data access expiration stays null, while the int fields
         * default to 0.
         */
        public Long e;
    }

    public static final class Manager {
        public final AtomicBoolean refreshing = new AtomicBoolean(false);
    }

    public final RefreshResult result = new RefreshResult();
    public AccessContext token;
    public final AtomicBoolean permissionsFetched = new AtomicBoolean(false);
    public final Set<String> permissions = new HashSet<>();
    public final Set<String> declined = new HashSet<>();
    public final Set<String> expired = new HashSet<>();
    /**
     * Not final, so an entry can be moved to another manager's refreshing flag.
     */
    public Manager manager = new Manager();

    public PendingEntry(AccessContext token) {
        this.token = token;
    }
}
