// Stand-in for a renamed media3 exception (RtspMediaSource.RtspPlaybackException).
package errors;

import java.io.IOException;

public class PlaybackError extends IOException {
    public PlaybackError(String message, Throwable cause) {
        super(message, cause);
    }
}
