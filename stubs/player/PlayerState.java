// Stand-in for a shrunk media3 Player: its current tracks, as a list of track groups.
package player;

import java.util.List;

public interface PlayerState {
    Tracks currentTracks();

    final class Tracks {
        public final List<Object> groups;

        public Tracks(List<Object> groups) {
            this.groups = groups;
        }
    }
}
