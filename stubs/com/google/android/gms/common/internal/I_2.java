// Stand-in for gms Preconditions (shortened name): checkNotEmpty / checkNotNull.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class I_2 {
    public static String d(String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static <T> T g(T value) {
        if (value == null || (value instanceof String && ((String) value).isEmpty())) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
