// Stands in for the shrunk pigeon helper wrapResult: a success reply is the one-item list [value].
package com.bumptech.glide;

import java.util.Collections;
import java.util.List;

public final class d_2 {
    public static List<Object> g(Object value) {
        return Collections.singletonList(value);
    }

    /** Base64 (default alphabet) decode. */
    public static byte[] a(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    /** The media store DATE_TAKEN value of a time in milliseconds. */
    public static String m(long timeMillis) {
        return String.valueOf(timeMillis);
    }
}
