package f;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the shortened androidx.activity.result.ActivityResultRegistry: request code to key
 * (a), launched keys (d), key to callback holder (e), parked results (f), pending results (g);
 * a(code, resultCode, data) dispatches a result.
 */
public class l_2 {
    public final Map<Integer, String> a = new HashMap<>();
    public final Set<String> d = new HashSet<>();
    public final Map<String, h.c_2.Holder> e = new HashMap<>();
    public final Map<String, Object> f = new HashMap<>();
    public final Map<String, Object> g = new HashMap<>();

    /** Parks the result under its key when no callback is live, as dispatchResult does. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        // Always parks the bare Intent and drops resultCode; androidx first delivers to a live,
        // launched callback.
        g.put(key, data);
        return true;
    }
}
