package analytics.measurement

import android.adservices.measurement.MeasurementManager

/** The MeasurementApi over the platform MeasurementManager (the API 33 ext 5 implementation role). */
class CaptureSurfaceCallbackSuccess(manager: MeasurementManager) : MeasurementApi(manager)
