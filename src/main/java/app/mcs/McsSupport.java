/*
 * Static helpers for package checks and stack-trace text; both package methods ask PackageManager
 * for the package info with no flags and treat NameNotFoundException as not installed.
 */
package app.mcs;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Package checks for the OPPO MCS service, and a stack-trace printer. */
public final class McsSupport {
    private McsSupport() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 means not installed, so callers cannot tell it apart from an installed package
            // that reports version code 0.
            return 0;
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace also writes causes and suppressed exceptions, so the text matches what
        // would print to stderr.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
