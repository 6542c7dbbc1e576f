// Stands in for a shrunk Sentry platform flag holder (e_2): a is whether the app runs on an emulator.
package io.sentry.util;

public final class e_2 {
    public static boolean a = android.os.Build.FINGERPRINT != null && android.os.Build.FINGERPRINT.startsWith("generic");

    private e_2() {}
}
