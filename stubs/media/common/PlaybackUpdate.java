// Stand-in for a renamed media3 class: one playback update handed to a PlaybackListener.
package media.common;

public class PlaybackUpdate {
    public final int reason;

    public PlaybackUpdate(int reason) {
        this.reason = reason;
    }
}
