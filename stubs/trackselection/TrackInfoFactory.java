// Stands in for ExoPlayer's DefaultTrackSelector.TrackInfo.Factory (renamed trackselection.TrackInfoFactory):
// builds one track info per track of a group.
package trackselection;

import java.util.List;
import media.TrackGroup;

public interface TrackInfoFactory {
    List<?> create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
}
