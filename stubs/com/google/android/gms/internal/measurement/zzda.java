// Stands in for GA4F's event-interceptor binder (shrunk name zzda): zze hands one event over.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzda {
    void zze(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
