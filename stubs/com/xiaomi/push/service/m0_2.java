// Stands in for a shortened MiPush device-info helper: a(context, key) reads a system property
// style value; offline there is none.
package com.xiaomi.push.service;

import android.content.Context;

public final class m0_2 {
    public static Object a(Context context, String key) {
        return null;
    }
}
