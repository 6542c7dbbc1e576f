/*
 * Holds the process-wide app context, which TrackingConfig.refresh reads, and loads classes by
 * name without initializing them.
 */
package app.device;

import android.content.Context;

/** The push client's process-wide context (set at start) and class lookup. */
public abstract class MiuiRom {
    public static Context appContext;

    /** Loads a class through the context's class loader; null when it is not there. */
    public static Class<?> loadClass2(Context context, String name) {
        try {
            // With no context, this class's own loader is used.
            ClassLoader loader = context != null ? context.getClassLoader() : MiuiRom.class.getClassLoader();
            // Passing false skips static initialization, so probing for a class runs none of its
            // code. Any failure gives null, not only a missing class.
            return Class.forName(name, false, loader);
        } catch (Throwable t) {
            return null;
        }
    }
}
