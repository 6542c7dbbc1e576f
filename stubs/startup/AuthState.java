// Stands in for a sign-in plugin's stored auth state (renamed startup.AuthState): refreshed after a sign-in; offline it only records the time.
package startup;

import android.content.Context;

public final class AuthState {
    public static long refreshedAt;

    private AuthState() {}

    public static void refresh(Context context) {
        refreshedAt = System.currentTimeMillis();
    }
}
