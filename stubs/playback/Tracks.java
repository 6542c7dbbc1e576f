// Stands in for ExoPlayer's Tracks (renamed playback.Tracks): the track groups and which tracks are selected.
package playback;

import java.util.List;
import media.TrackGroup;

public class Tracks {
    public final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = groups;
    }

    /** Whether any track of a group of the type (0 video/1 audio/3 text as the caller uses) is selected. */
    public boolean isTypeSelected(int type) {
        for (Group group : groups) {
            if (group.type != type) {
                continue;
            }
            for (boolean selected : group.trackSelected) {
                if (selected) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One group of tracks of one type, with a selected flag per track. */
    public static class Group {
        public final TrackGroup mediaTrackGroup;
        public final int type;
        public final int length;
        public final boolean[] trackSelected;

        /**
         * No length check here, whereas media3's Tracks.Group throws IllegalArgumentException when
         * trackSelected's length differs from the group's length.
         */
        public Group(TrackGroup mediaTrackGroup, int type, boolean[] trackSelected) {
            this.mediaTrackGroup = mediaTrackGroup;
            this.type = type;
            this.length = mediaTrackGroup.length;
            this.trackSelected = trackSelected;
        }
    }
}
