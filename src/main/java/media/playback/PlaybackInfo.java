/*
 * A single mutable state field, 0 until assigned.
 */
package media.playback;

/** The player state a PlaybackListener is told about. */
public class PlaybackInfo {
    public int playbackState;
}
