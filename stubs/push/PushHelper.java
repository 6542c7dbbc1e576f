// Stands in for MiPush's environment check (renamed into push).
package push;

import android.content.Context;

public final class PushHelper {
    public static void checkEnvironment(Context context) {
    }
}
