// Stand-in for an R8-shortened measurement interface: logs one event at a level.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzr {
    void zza(int code, String eventName, List<Object> eventArgs, boolean isOrdered, boolean isBigQueue);
}
