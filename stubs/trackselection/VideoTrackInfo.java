// Stands in for ExoPlayer's DefaultTrackSelector.VideoTrackInfo (renamed trackselection.VideoTrackInfo):
// one video track of a group with its support flags and whether it fits the viewport.
package trackselection;

import media.Format;
import media.TrackGroup;

public class VideoTrackInfo {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;
    public final TrackSelectorParameters parameters;
    public final int formatSupport;
    public final int mixedMimeTypeAdaptationSupport;
    public final boolean isWithinMaxConstraints;

    /**
     * Takes isWithinMaxConstraints as given; ExoPlayer's VideoTrackInfo works it out from the
     * format against the parameters' limits.
     */
    public VideoTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, TrackSelectorParameters parameters,
            int formatSupport, int mixedMimeTypeAdaptationSupport, boolean isWithinMaxConstraints) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.formats[trackIndex];
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.mixedMimeTypeAdaptationSupport = mixedMimeTypeAdaptationSupport;
        this.isWithinMaxConstraints = isWithinMaxConstraints;
    }
}
