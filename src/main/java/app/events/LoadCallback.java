/*
 * Fetchers report back here: a failure with its key, a success with data and both keys, or a
 * reschedule reason.
 */
package app.events;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.e_2;
import keys.DataKey;

/** Hears how a source fetch ended (Glide's FetcherReadyCallback). */
public interface LoadCallback {
    void onFetchFailed(CacheKey key, Exception e, e_2 fetcher, DataSource source);

    void onFetchReady(DataKey key, Object data, e_2 fetcher, DataSource source, CacheKey originalKey);

    void reschedule(int reason);
}
