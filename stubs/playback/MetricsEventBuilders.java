// Stands in for ExoPlayer's MediaMetricsListener helpers (renamed playback.MetricsEventBuilders): the
// android.media.metrics builders it uses.
package playback;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;

public final class MetricsEventBuilders {
    private MetricsEventBuilders() {}

    public static void setDrmType(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEvent() {
        return new PlaybackErrorEvent.Builder();
    }

    public static NetworkEvent.Builder newNetworkEvent() {
        return new NetworkEvent.Builder();
    }
}
