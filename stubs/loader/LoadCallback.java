// Stand-in for a renamed media3 interface (Loader.Callback); the merged class also takes the RTSP
// session listener calls here (RtspClient.SessionInfoListener / PlaybackEventListener roles).
package loader;

import collect.ItemList;
import errors.PlaybackError;
import java.io.IOException;
import load.LoadDecision;

public interface LoadCallback {
    void postDelayedStart();

    void onProgress(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    LoadDecision onRetryNeeded(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

    void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    void setLoadError(String reason, IOException cause);

    void setPendingError(PlaybackError error);

    void onTracksSelected(long startPositionUs, ItemList trackTimingList);
}
