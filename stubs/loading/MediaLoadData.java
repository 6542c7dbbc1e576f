// Stands in for ExoPlayer's MediaLoadData (renamed loading.MediaLoadData): what a load brought in (track
// type, format, why it was selected).
package loading;

public class MediaLoadData {
    public final int trackType;
    public final Object trackFormat;
    public final int trackSelectionReason;

    public MediaLoadData(int trackType, Object trackFormat, int trackSelectionReason) {
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
    }
}
