// Stand-in for the push SDK's preference helper (shortened package "prefs"): writes to the push preferences.
package prefs;

import android.content.Context;

public class PreferenceUtils {
    public static final String NAME = "com.meizu.flyme.push";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, 0).edit().putString(key, value).apply();
    }
}
