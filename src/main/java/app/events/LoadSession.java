/*
 * Mutable per-fetch fields without locking; each session owns its helper and cache strategy, while
 * request, callback, key and pending data start null.
 */
package app.events;

import loader.FetchRequest;

/** One source fetch in flight (Glide's SourceGenerator): the active request, who hears of it, and data waiting for the cache. */
public class LoadSession {
    public FetchRequest activeRequest;
    public LoadCallback callback;
    public CacheKey originalKey;
    public final Helper helper = new Helper();
    public Object pendingData;

    public static class Helper {
        public CacheStrategy cacheStrategy = new CacheStrategy();
    }
}
