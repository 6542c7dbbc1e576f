/*
 * Looks up a declared field once per class and name and caches it under "className#name". It then
 * reads the field from the given object, or statically when the target is null.
 */
package app.device;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Reads fields by reflection, caching the Field objects.
 */
public final class ReflectUtils {
    public static final HashMap<String, Field> fieldCache = new HashMap<>();

    public static Object getStaticField(Class<?> cls, Object target, String name) throws Exception {
        String key = cls.getName() + "#" + name;
        Field field;
        // The lock covers both the lookup and the insert, so two threads never search for the same
        // field at once; the read itself runs outside the lock.
        synchronized (fieldCache) {
            field = fieldCache.get(key);
            if (field == null) {
                // Only fields declared on cls itself are found, not inherited ones. A missing name
                // throws NoSuchFieldException to the caller, and nothing is cached.
                field = cls.getDeclaredField(name);
                field.setAccessible(true);
                fieldCache.put(key, field);
            }
        }
        return field.get(target);
    }
}
