// Stands in for MiPush's reflection helper (renamed into push).
package push;

import java.lang.reflect.Method;

public final class ReflectUtil {
    public static Object invoke(Object target, String name) throws Exception {
        Method method = target.getClass().getMethod(name);
        return method.invoke(target);
    }
}
