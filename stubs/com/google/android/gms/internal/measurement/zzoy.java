// Stand-in for gms measurement's config flag suppliers: each flag's default value.
package com.google.android.gms.internal.measurement;

/**
 * Fixed values here, whereas the library reads these flags from remote configuration.
 */
public final class zzoy {
    public static long zzaq() { return 100L; }
    public static long zzA() { return 60000L; }
    public static long zzS() { return 500L; }
    public static long zzah() { return 1000L; }
    public static long zzag() { return 25L; }
    public static long zzt() { return 25L; }
    public static long zzad() { return 3600000L; }
    public static long zzaa() { return 86400000L; }
    public static long zzZ() { return 604800000L; }
    public static long zzB() { return 500L; }
}
