// Stand-in for gms measurement's ITriggerUrisCallback binder stub.
package com.google.android.gms.measurement.internal;

import android.os.Binder;

import java.util.List;

public abstract class zzgc extends Binder {
    public zzgc(String descriptor) {
        // Attaches a null owner, where a generated binder stub attaches itself, so
        // queryLocalInterface on this binder finds nothing.
        attachInterface(null, descriptor);
    }

    public abstract void zze(List uris);
}
