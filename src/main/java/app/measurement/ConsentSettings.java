/*
 * The public field and getPreferences return the same SharedPreferences instance, so writes
 * through either are shared.
 */
package app.measurement;

import android.content.SharedPreferences;

/** Owner of the preferences the consent values are stored in. */
public class ConsentSettings {
    public final SharedPreferences preferences;

    public ConsentSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
