// Stand-in for a renamed media3 class (DashMediaSource): the manifest state a manifest load updates.
package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import manifest.DashManifest;
import source.LoadEvent;
import upstream.ChunkLoadable;

public class DashMediaPeriod {
    /** The load events reported (MediaSourceEventListener.EventDispatcher). */
    public static class Events {
        public final List<String> reported = new ArrayList<>();

        public void loadStarted(LoadEvent event, int dataType, int trackType, Object format, int reason, Object data, long startUs, long endUs) {
            reported.add("started " + dataType);
        }

        public void loadCompleted(LoadEvent event, int dataType) {
            reported.add("completed " + dataType);
        }

        public void loadError(LoadEvent event, int dataType, IOException error, boolean wasCanceled) {
            reported.add("error " + dataType + (wasCanceled ? " canceled" : " retry"));
        }
    }

    /** The retry policy (LoadErrorHandlingPolicy). */
    public static class ErrorPolicy {
        /**
         * In this stub the data type is ignored; media3's default policy also gives 3, but 6 for
         * progressive live loads.
         */
        public int minRetryCount(int dataType) {
            return 3;
        }
    }

    /** Starts loads (Loader). */
    public static class Loads {
        public final List<ChunkLoadable> started = new ArrayList<>();

        /**
         * In this stub the load never runs and 0 comes back, while media3's Loader starts it on
         * its own thread and returns the start time.
         */
        public long startLoading(ChunkLoadable loadable, Object callback, int retryCount) {
            started.add(loadable);
            return 0;
        }
    }

    public Object dataSource;
    public final Events eventDispatcher = new Events();
    public DashManifest manifest;
    public long expiredPublishTimeUs = -9223372036854775807L;
    public int staleReloadAttempts;
    public final ErrorPolicy errorPolicy = new ErrorPolicy();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = () -> {};
    public IOException fatalError;
    public boolean manifestLoadPending;
    public long loadStartMs;
    public long loadEndMs;
    public int firstPeriodId;
    public final Object uriLock = new Object();
    public Uri manifestUri;
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;
    public final Loads loader = new Loads();
    public int processedManifests;
    public IOException utcTimingError;
    public int ntpLoads;
    public long canceledLoadDurationMs = -1;

    public void processManifest(boolean scheduleRefresh) {
        processedManifests++;
    }

    public void onUtcTimingError(IOException error) {
        utcTimingError = error;
        processManifest(true);
    }

    public void loadNtpTimeOffset() {
        ntpLoads++;
    }

    public void onManifestLoadCanceled(ChunkLoadable loadable, long loadDurationMs) {
        canceledLoadDurationMs = loadDurationMs;
    }
}
