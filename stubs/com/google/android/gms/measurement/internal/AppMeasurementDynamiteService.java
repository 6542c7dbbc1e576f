// Stands in for GA4F's AppMeasurementDynamiteService: its measurement component (a).
package com.google.android.gms.measurement.internal;

import analytics.AppMeasurementComponent;

public class AppMeasurementDynamiteService {
    public AppMeasurementComponent a;
}
