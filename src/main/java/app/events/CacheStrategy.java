/*
 * Only data from a remote source is cacheable; every other DataSource gives false.
 */
package app.events;

import com.bumptech.glide.load.DataSource;

/** Which fetched data goes to the disk cache before decoding (Glide's DiskCacheStrategy). */
public class CacheStrategy {
    public boolean isCacheable(DataSource source) {
        return source == DataSource.REMOTE;
    }
}
