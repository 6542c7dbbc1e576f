// Stands in for ExoPlayer's DefaultTrackSelector.TextTrackInfo (renamed trackselection.TextTrackInfo):
// one text track of a group with its support flags and the audio language it is matched against.
package trackselection;

import media.Format;
import media.TrackGroup;

public class TextTrackInfo {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;
    public final TrackSelectorParameters parameters;
    public final int formatSupport;
    public final String selectedAudioLanguage;

    /**
     * Only stores its arguments; ExoPlayer's TextTrackInfo also scores language, default and
     * forced flags here.
     */
    public TextTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, TrackSelectorParameters parameters,
            int formatSupport, String selectedAudioLanguage) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.formats[trackIndex];
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.selectedAudioLanguage = selectedAudioLanguage;
    }
}
