// Stands in for ExoPlayer's TrackSelectorResult (renamed playback.TrackSelectorResult): the selected tracks.
package playback;

public class TrackSelectorResult {
    public final Tracks tracks;

    public TrackSelectorResult(Tracks tracks) {
        this.tracks = tracks;
    }
}
