/*
 * Wraps reflective access so that every failure gives a null result, whether the member is
 * missing, inaccessible or throws inside the call. Instance methods are matched by name and
 * argument count, searching from the target's class up through its superclasses.
 */
package app.device;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers: AppOpsManager constants and hidden methods; null when they are not there. */
public abstract class ReflectionHelper {

    /** A static field of android.app.AppOpsManager. */
    public static Object getFieldValue(String name) {
        try {
            // Any declared field is found, hidden ones included; if the runtime refuses access,
            // the result is null.
            Field field = android.app.AppOpsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Calls the method of target whose name and argument count match (boxed arguments). */
    public static Object callMethod(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            // The subclass is searched first, so an override wins over a superclass method of the
            // same name.
            for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
                for (Method method : cls.getDeclaredMethods()) {
                    // Overloads with the same argument count are not told apart: the first match
                    // in getDeclaredMethods order is called. Primitive parameters take boxed
                    // arguments, which invoke unboxes.
                    if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                        method.setAccessible(true);
                        // An exception thrown by the method itself arrives as
                        // InvocationTargetException and gives null, the same result as a method
                        // that returns null.
                        return method.invoke(target, args);
                    }
                }
            }
        } catch (Throwable t) {
            return null;
        }
        return null;
    }

    /** Calls a static no-argument method of the named class; null when it is not there. */
    public static Object invokeStatic(String className, String name) {
        try {
            // Only a method declared on that class itself, with no parameters, is found; it is
            // invoked with no receiver because it is static.
            Method method = Class.forName(className).getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeMethod(Object target, String name, Object... args) {
        // Behaves exactly like callMethod.
        return callMethod(target, name, args);
    }
}
