/*
 * A base class that subclasses override; handle here returns without acting on the intent.
 */
package app.measurement;

import android.content.Intent;

/** Receives the intents handed to the measurement service (AppMeasurementService's job handler). */
public class MeasurementSink {
    public void handle(Intent intent) {
    }
}
