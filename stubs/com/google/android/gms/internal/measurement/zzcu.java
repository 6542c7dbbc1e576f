// Stands in for Firebase Analytics' string-result listener (renamed zzcu).
package com.google.android.gms.internal.measurement;

public interface zzcu {
    void onResult(String value);
}
