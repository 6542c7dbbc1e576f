// Stands in for ExoPlayer's TrackGroup (renamed media.TrackGroup): the formats of one group of tracks.
package media;

public class TrackGroup {
    public final int length;
    public final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
