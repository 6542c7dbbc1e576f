// Stands in for a shrunk log helper (a_2.t): logs prefix + message at info level under the tag.
package com.google.android.gms.internal.firebase_auth_api;

import android.util.Log;

public final class a_2 {
    public static void t(String prefix, String message, String tag) {
        Log.i(tag, prefix + message);
    }
}
