// Stands in for Firebase Analytics' service wrapper (renamed zzjc): a is the service it forwards to.
package com.google.android.gms.measurement.internal;

import measurement.AppMeasurementService;

public class zzjc {
    public final AppMeasurementService a;

    public zzjc(AppMeasurementService a) {
        this.a = a;
    }
}
