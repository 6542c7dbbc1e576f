// Stand-in for a gms measurement flag supplier: the flag's default value.
package com.google.android.gms.internal.measurement;

public final class zzrd {
    public static boolean zzb() {
        return false;
    }
}
