// Stands in for AGConnect's secret store (renamed secure.SecureStore): a stored value from the named preferences.
package secure;

import android.content.Context;

public final class SecureStore {
    private SecureStore() {}

    public static String readSecret(Context context, String name, String prefix, String key) {
        return context.getSharedPreferences(prefix + name, Context.MODE_PRIVATE).getString(key, null);
    }
}
