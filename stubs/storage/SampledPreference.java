// Stand-in for Firebase Analytics' sampled preference (one value kept by reservoir sampling in a window).
package storage;

import app.measurement.StatsState;

public final class SampledPreference {
    public final Object store;
    public final Object startKey;
    public final Object countKey;
    public final Object valueKey;

    public SampledPreference(StatsState store, String prefix) {
        this.store = store;
        this.startKey = prefix + ":start";
        this.countKey = prefix + ":count";
        this.valueKey = prefix + ":value";
    }

    /** Starts a new window now: the count and value are cleared. */
    public void resetStart() {
        StatsState state = (StatsState) store;
        state.getPreferences().edit().remove((String) countKey).remove((String) valueKey)
                .putLong((String) startKey, System.currentTimeMillis()).apply();
    }
}
