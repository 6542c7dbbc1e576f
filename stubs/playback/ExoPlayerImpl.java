// Stands in for ExoPlayer's ExoPlayerImpl (renamed playback.ExoPlayerImpl): holds the playback info and
// play-when-ready flag, and checks that it is used on its application thread.
package playback;

import android.os.Looper;
import common.Player;

public class ExoPlayerImpl implements Player {
    public PlaybackInfo playbackInfo;
    public boolean playWhenReady;
    private final Looper applicationLooper;

    public ExoPlayerImpl(Looper applicationLooper, PlaybackInfo playbackInfo) {
        this.applicationLooper = applicationLooper;
        this.playbackInfo = playbackInfo;
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public boolean getPlayWhenReady() {
        verifyApplicationThread();
        return playWhenReady;
    }
}
