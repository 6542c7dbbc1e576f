// Stands in for ExoPlayer's PlaybackInfo (renamed playback.PlaybackInfo): the player's current state,
// error, suppression reason and selected tracks.
package playback;

public class PlaybackInfo {
    public int playbackState = 1;
    public ExoPlaybackException playbackError;
    public int playbackSuppressionReason;
    public TrackSelectorResult trackSelectorResult;

    public PlaybackInfo(TrackSelectorResult trackSelectorResult) {
        this.trackSelectorResult = trackSelectorResult;
    }
}
