/*
 * Immutable clipping values copied from a ClippingBuilder; buildUpon copies them into a new
 * builder, so edits there leave this config unchanged.
 */
package app.mediaitem;

import app.clipping.ClippingBuilder;

/** A media item's clipping (Media3 MediaItem.ClippingConfiguration); endMs Long.MIN_VALUE = to the end. */
public final class ClippingConfig {
    public final long startMs;
    public final long endMs;
    public final boolean removeAudio;

    public ClippingConfig(ClippingBuilder builder) {
        this.startMs = builder.startMs;
        this.endMs = builder.endMs;
        this.removeAudio = builder.removeAudio;
    }

    /**
     * A round trip through new ClippingConfig(config.buildUpon()) yields the same three values.
     */
    public ClippingBuilder buildUpon() {
        ClippingBuilder builder = new ClippingBuilder();
        builder.startMs = startMs;
        builder.endMs = endMs;
        builder.removeAudio = removeAudio;
        return builder;
    }
}
