/*
 * Static helpers with no state of their own. They read a system property by reflection, set and
 * cancel alarms through AlarmManager, order lists and maps by size before contents, and supply the
 * values that disconnect records carry.
 */
package app.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Small static helpers of the push client: system properties and alarms. */
public abstract class CollectionUtil {

    /** Reads a system property; def when it is missing or cannot be read. */
    public static String getProperty(String key, String def) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Because
            // Throwable is caught, any failure, including the class being absent off-device,
            // returns def.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable t) {
            return def;
        }
    }

    /** Sets an elapsed-realtime alarm of the given type to fire at delay (ms since boot). */
    public static void setAlarm(Context context, int type, Long delay, PendingIntent intent) {
        // The call does nothing when no AlarmManager is available. delay is passed straight
        // through as the trigger time, so callers add the current clock themselves, as
        // ConnectStatsController does with elapsedRealtime().
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            manager.set(type, delay, intent);
        }
    }

    public static void cancel(Context context, PendingIntent intent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            manager.cancel(intent);
        }
    }

    public static int compareLongs(long a, long b) {
        return Long.compare(a, b);
    }

    /** Shorter list first, then element by element. */
    public static int compareLists(List a, List b) {
        // Sizes decide first, so [5, 6] sorts before [1, 2, 3]. Only equal sizes compare elements,
        // stopping at the first difference, so [1, 3] sorts after [1, 2]; the elements must be
        // Comparable.
        int result = Integer.compare(a.size(), b.size());
        for (int i = 0; result == 0 && i < a.size(); i++) {
            result = ((Comparable) a.get(i)).compareTo(b.get(i));
        }
        return result;
    }

    /** Smaller map first, then entry by entry in key order (key, then value). */
    public static int compareMaps(Map a, Map b) {
        int result = Integer.compare(a.size(), b.size());
        if (result != 0) {
            return result;
        }
        // Copying into TreeMaps puts both maps in natural key order, so the keys must be mutually
        // comparable. Because the sizes are equal, y never runs out inside the loop.
        Iterator<Map.Entry> x = new TreeMap(a).entrySet().iterator();
        Iterator<Map.Entry> y = new TreeMap(b).entrySet().iterator();
        while (result == 0 && x.hasNext()) {
            Map.Entry ex = x.next();
            Map.Entry ey = y.next();
            // For {a=1, b=2} against {a=1, b=3}, key a and its values match and key b matches,
            // then 2 against 3 gives a negative result.
            result = ((Comparable) ex.getKey()).compareTo(ey.getKey());
            if (result == 0) {
                result = ((Comparable) ex.getValue()).compareTo(ey.getValue());
            }
        }
        return result;
    }

    /** The push SDK version name the disconnect records carry. */
    public static String shared = "android";

    /** The current network's type name, as the disconnect records carry it. */
    public static String current() {
        // Any failure of the property read yields "unknown".
        return getProperty("gsm.network.type", "unknown");
    }

    /** Queues the disconnect records for upload; offline, there is no uploader to take them. */
    public static void submit(Context context, List records) {
    }
}
