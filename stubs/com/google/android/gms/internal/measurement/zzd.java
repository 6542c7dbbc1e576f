// Stands in for Firebase Analytics' event-script exception (renamed zzd).
package com.google.android.gms.internal.measurement;

public class zzd extends Exception {
    public zzd(String message) {
        super(message);
    }
}
