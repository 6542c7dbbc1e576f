// Stand-in for a renamed media3 class (TrackGroup): the formats of one group of tracks.
package media.common;

public class TrackGroup {
    public final ViewSize[] formats;

    public TrackGroup(ViewSize... formats) {
        this.formats = formats;
    }

    /** The index of the format in this group, or -1 (C.INDEX_UNSET) when it is not in it. */
    public int indexOf(ViewSize format) {
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
        }
        return -1;
    }
}
