/*
 * Plain public fields; startMs starts at 0, endMs at Long.MIN_VALUE.
 */
package app.clipping;

/** Builder of a media item's clipping (Media3 MediaItem.ClippingConfiguration.Builder). */
public final class ClippingBuilder {
    public long startMs;
    public long endMs = Long.MIN_VALUE;
    public boolean removeAudio;
}
