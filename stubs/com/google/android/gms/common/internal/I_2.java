// Stands in for Play services' Preconditions (shortened I_2): g() checks a value is not null/empty.
package com.google.android.gms.common.internal;

public final class I_2 {
    public static <T> T g(T value) {
        if (value == null || (value instanceof String && ((String) value).isEmpty())) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
