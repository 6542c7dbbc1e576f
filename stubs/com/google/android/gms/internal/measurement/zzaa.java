// Stands in for Firebase Analytics' event-script event (renamed zzaa).
package com.google.android.gms.internal.measurement;

import java.util.Map;

public class zzaa {
    public final String name;
    public final long timestamp;
    public final Map<String, Object> params;

    public zzaa(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    public String zzb() {
        return name;
    }
}
