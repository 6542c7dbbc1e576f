/*
 * Per-process singleton built lazily by getInstance. The constructor hands this host to the
 * persisted state, config and logger, then makes the bundler, and the static checks throw
 * IllegalStateException for null parts.
 */
package app.measurement;

import android.content.Context;

/** The measurement host of one process: context, persisted state, config, logger and bundler. */
public class HintType {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built host to other
     * threads.
     */
    private static volatile HintType instance;

    public final Context context;
    public final StatsState persistedState;
    public final Preconditions config;
    public final MeasurementLogger logger;
    public final RemoteBundler remoteBundler;

    public HintType(Context context) {
        this.context = context;
        this.persistedState = new StatsState(this);
        this.config = new Preconditions(this);
        this.logger = new MeasurementLogger(this);
        this.remoteBundler = new RemoteBundler();
    }

    public static HintType getInstance(Context context, Object params, Object id) {
        if (instance == null) {
            synchronized (HintType.class) {
                // Keeps the application context rather than the caller's; later calls return this
                // first host whatever context they pass.
                if (instance == null) instance = new HintType(context.getApplicationContext());
            }
        }
        return instance;
    }

    public static void checkInitialized(Object part) {
        if (part == null) throw new IllegalStateException("Component not created");
    }

    public static void checkActive(MeasurementLogger logger) {
        if (logger == null) throw new IllegalStateException("Component not created");
    }
}
