/*
 * Caches one boolean stored under a fixed key in the SharedPreferences reached through a
 * ConsentSettings, reading the store lazily on the first getValue call and writing through to it
 * on setValue.
 */
package app.measurement;

import android.content.SharedPreferences;

/**
 * Class that represents a boolean preference.
 */
public final class BooleanPreference {
    public final String key;
    public final ConsentSettings preferences;
    public final boolean defaultValue;
    /**
     * Set by the first getValue; after that the cached value is returned without reading the store
     * again.
     */
    public boolean loaded;
    public boolean value;

    public BooleanPreference(ConsentSettings consent, String key, boolean defaultValue) {
        this.preferences = consent;
        com.google.android.gms.common.internal.I_2.d(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            boolean v = this.defaultValue;

            this.value = this.preferences.getPreferences().getBoolean(this.key, v);
        }

        return this.value;
    }

    public final void setValue(boolean newValue) {
        SharedPreferences.Editor editor = this.preferences.getPreferences().edit();
        editor.putBoolean(this.key, newValue);
        editor.apply();
        this.value = newValue;
    }
}
