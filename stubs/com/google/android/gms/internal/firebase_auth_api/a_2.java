// Stands in for a shrunk log helper (a_2.t): logs prefix + message at info level under the tag.
package com.google.android.gms.internal.firebase_auth_api;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public static void t(String prefix, String message, String tag) {
        Log.i(tag, prefix + message);
    }

    /** Logs prefix + the failure at error level under the tag. */
    public static void s(String prefix, Throwable failure, String tag) {
        Log.e(tag, prefix + failure);
    }

    /** A one-entry map of annotation type to annotation (a field's properties). */
    public static HashMap n(Class type, Object annotation) {
        HashMap map = new HashMap();
        map.put(type, annotation);
        return map;
    }

    public static Map o(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
