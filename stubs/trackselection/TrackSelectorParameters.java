// Stands in for ExoPlayer's DefaultTrackSelector.Parameters (renamed trackselection.TrackSelectorParameters):
// the viewport bounds video tracks are checked against.
package trackselection;

/**
 * Only viewport fields; ExoPlayer's Parameters holds many more.
 */
public class TrackSelectorParameters {
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;

    public TrackSelectorParameters(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.viewportOrientationMayChange = viewportOrientationMayChange;
    }
}
