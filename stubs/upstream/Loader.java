// Stand-in for a renamed media3 interface (Loader.Callback) for manifest loads.
package upstream;

import errors.LoadErrorAction;
import java.io.IOException;

public interface Loader {
    LoadErrorAction onLoadError(LoadTask loadTask, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

    void onManifestLoaded(LoadTask loadTask, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(LoadTask loadTask, long elapsedRealtimeMs, long loadDurationMs, boolean released);
}
