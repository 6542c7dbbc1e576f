// Stand-in for a renamed media3 class (LoadEventInfo): one load, numbered from idSource.
package source;

import datasource.DataSpec;
import java.util.concurrent.atomic.AtomicLong;

public class LoadEvent {
    public static final AtomicLong idSource = new AtomicLong();

    public final long loadDurationMs;
    public final DataSpec dataSpec;

    public LoadEvent(long loadDurationMs) {
        this.loadDurationMs = loadDurationMs;
        // Null here; media3's LoadEventInfo never has a null dataSpec.
        this.dataSpec = null;
    }

    public LoadEvent(DataSpec dataSpec) {
        this.loadDurationMs = 0;
        this.dataSpec = dataSpec;
    }
}
