/*
 * Records refresh requests and clock sync errors without acting on them: each refresh bumps the
 * count and keeps its flag, and a new error replaces the last.
 */
package app.fileio;

import java.io.IOException;

/** A live media source kept in step with the server clock (media3 DashMediaSource role). */
public class SyncedSource {
    public long clockOffsetMs = -9223372036854775807L;
    public int refreshCount;
    public boolean lastRefreshScheduled;
    public IOException clockSyncError;

    public void refresh(boolean scheduleRefresh) {
        refreshCount++;
        lastRefreshScheduled = scheduleRefresh;
    }

    public void onClockSyncError(IOException error) {
        clockSyncError = error;
    }
}
