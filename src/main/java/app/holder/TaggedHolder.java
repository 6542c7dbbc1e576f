/*
 * Keeps a player's fixed collaborators plus the last requested state, track and position; the
 * playback methods only record what was asked and start nothing. The two-argument constructor
 * instead wraps a named property store, leaves the four player fields null, and getProperty reads
 * through that store.
 */
package app.holder;

import media.CacheConfig;
import media.TrackInfo;
import player.LoadSettings;
import player.PlayerClock;
import player.SourceFactory;

/**
 * Holds a player's settings and tracks what was last asked of it.
 */
public final class TaggedHolder implements instance.cache.PropertyReader {
    public final CacheConfig cacheConfig;
    public final LoadSettings loadSettings;
    public final SourceFactory sourceFactory;
    public final PlayerClock clock;
    /**
     * Starts as "idle"; stopPlayback, releasePlayer and pausePlayback overwrite it without
     * checking the current value, so any order of calls is accepted.
     */
    public String state = "idle";
    public TrackInfo track;
    public long position;

    public TaggedHolder(CacheConfig cacheConfig, LoadSettings loadSettings, SourceFactory sourceFactory, PlayerClock clock) {
        this.cacheConfig = cacheConfig;
        this.loadSettings = loadSettings;
        this.sourceFactory = sourceFactory;
        this.clock = clock;
    }

    // the AGConnect encrypted-reader role: properties of the named store
    private storage.PlainPropertyReader store;

    public TaggedHolder(android.content.Context context, String name) {
        this(null, null, null, null);
        this.store = new storage.PlainPropertyReader(context, name);
    }

    @Override
    public String getProperty(String key) {
        // Holders built with the four-argument constructor have no store, so every key reads as
        // null.
        return store == null ? null : store.getProperty(key);
    }

    public void stopPlayback() {
        state = "stopped";
    }

    public void releasePlayer() {
        state = "released";
    }

    public void pausePlayback() {
        state = "paused";
    }

    public void seekPlayback(TrackInfo trackInfo, long position) {
        this.track = trackInfo;
        this.position = position;
    }

    public void onDataReceived(TrackInfo trackInfo) {
        this.track = trackInfo;
    }
}
