// Stand-in for a renamed Glide interface (Option.CacheKeyUpdater): feeds an option's value into a cache key digest.
package cachekey;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest digest);
}
