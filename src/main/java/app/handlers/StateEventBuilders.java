/*
 * Static factory for PlaybackStateEvent builders whose private constructor blocks instances; each
 * create call returns a fresh builder.
 */
package app.handlers;

import android.media.metrics.PlaybackStateEvent;

/** Builds the playback state events of the media metrics session. */
public final class StateEventBuilders {
    private StateEventBuilders() {}

    public static PlaybackStateEvent.Builder create() {
        return new PlaybackStateEvent.Builder();
    }
}
