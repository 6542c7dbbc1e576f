/*
 * Opens the measurement preferences lazily: getPreferences calls ensureReady, which loads the
 * private file through the owning host's context on first use.
 */
package app.measurement;

import android.content.Context;
import android.content.SharedPreferences;

import storage.SampledPreference;

/** Persisted measurement state: its preferences and the sampled error monitor. */
public class StatsState {
    public final Object measurement;
    public boolean initialized;
    public SampledPreference errorMonitor;
    private SharedPreferences preferences;

    public StatsState(Object measurement) {
        this.measurement = measurement;
    }

    public void ensureReady() {
        if (preferences == null) {
            // The owner must be a HintType or this cast throws ClassCastException; later calls
            // reuse the first instance.
            preferences = ((HintType) measurement).context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        }
    }

    public SharedPreferences getPreferences() {
        ensureReady();
        return preferences;
    }
}
