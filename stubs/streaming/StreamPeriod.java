// Stand-in for a renamed media3 class (RtspMediaPeriod): the RTSP period's load, seek and error state.
package streaming;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StreamPeriod {
    /** Holds the RTSP client. */
    public static class ClientHolder {
        public Object client;
    }

    /** The playback controller state. */
    public static class Controller {
        public int state;
    }

    public IOException loadError;
    public IOException pendingError;
    public boolean switchedTransport;
    public final List<Object> selectedLoadInfos = new ArrayList<>();
    public final ClientHolder clientHolder = new ClientHolder();
    public boolean seekRequested;
    public long requestedSeekPosition = -9223372036854775807L;
    public long pendingSeekPosition = -9223372036854775807L;
    public long retrySeekPosition = -9223372036854775807L;
    public final List<Object> loaderWrappers = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Controller controller = new Controller();
    public boolean playbackStarted;
    public int bindRetryCount;
    public long bufferedPositionUs;
    public int reconnects;
    public int starts;

    public boolean isSeekPending() {
        return pendingSeekPosition != -9223372036854775807L;
    }

    /**
     * Empty here; media3's seekToUs records the pending position and has the RTSP client seek.
     */
    public void seekTo(long positionUs) {
    }

    public long bufferedPosition() {
        return bufferedPositionUs;
    }

    public static void reconnect(StreamPeriod period) {
        period.reconnects++;
        period.switchedTransport = true;
    }
}
