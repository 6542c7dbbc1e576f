// Stands in for AGConnect's plain resource reader (renamed storage.PlainPropertyReader): properties stored in the named preferences.
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import instance.cache.PropertyReader;

public class PlainPropertyReader implements PropertyReader {
    private final SharedPreferences prefs;

    public PlainPropertyReader(Context context, String name) {
        prefs = context.getSharedPreferences("agc_plugin_" + name, Context.MODE_PRIVATE);
    }

    @Override
    public String getProperty(String key) {
        return prefs.getString(key, null);
    }
}
