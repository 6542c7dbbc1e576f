// Stand-in for the data transport runtime's CreationContextFactory (renamed creation): a Context and its two clocks.
package creation;

import android.content.Context;
import measurement.UptimeSource;
import measurement.WallTimeSource;

public class ContextFactory {
    public final Context context;
    public final WallTimeSource wallClock;
    public final UptimeSource monotonicClock;

    public ContextFactory(Context context, WallTimeSource wallClock, UptimeSource monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
