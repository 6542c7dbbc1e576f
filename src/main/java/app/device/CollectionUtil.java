package app.device;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import java.lang.reflect.Method;

/** Small static helpers of the push client: system properties and alarms. */
public abstract class CollectionUtil {

    /** Reads a system property; def when it is missing or cannot be read. */
    public static String getProperty(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable t) {
            return def;
        }
    }

    /** Sets an elapsed-realtime alarm of the given type to fire at delay (ms since boot). */
    public static void setAlarm(Context context, int type, Long delay, PendingIntent intent) {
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
}
