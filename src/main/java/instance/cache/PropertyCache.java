/*
 * Keeps one PropertyCache per package name in a static map and creates a PackageProperties on the
 * first request for that package. The lookup and the insert both happen under lock, so concurrent
 * first calls for the same package receive the same instance.
 */
package instance.cache;

import android.content.Context;

import java.util.HashMap;

import properties.PropertyProvider;
import propertyimpl.PackageProperties;

public abstract class PropertyCache implements PropertyProvider {
    public static final HashMap instances = new HashMap();
    public static final Object lock = new Object();

    public static PropertyCache getInstance(Context context) {
        // Prefers the application context so that the long-lived cached instance does not keep a
        // shorter-lived context. It falls back to the given context when getApplicationContext
        // returns null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        String packageName = context.getPackageName();
        synchronized (lock) {
            HashMap hashMap = instances;
            PropertyCache cache = (PropertyCache) hashMap.get(packageName);
            if (cache != null) {
                return cache;
            }
            PackageProperties propertyCache = new PackageProperties(context, packageName);
            hashMap.put(packageName, propertyCache);
            return propertyCache;
        }
    }
}
