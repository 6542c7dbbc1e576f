// Stand-in for gms measurement's IUploadBatchesCallback binder stub.
package com.google.android.gms.measurement.internal;

import android.os.Binder;

import app.measurement.UploadBatchList;

public abstract class zzgf extends Binder {
    public zzgf(String descriptor) {
        // Attaches a null owner, where a generated binder stub attaches itself, so
        // queryLocalInterface on this binder finds nothing.
        attachInterface(null, descriptor);
    }

    public abstract void f1(UploadBatchList batches);
}
