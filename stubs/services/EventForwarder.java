// Stand-in for a renamed measurement class: forwards events to the service's worker.
package services;

import android.os.Handler;
import android.os.Looper;

public class EventForwarder {
    public MeasurementService service;
    private final Handler worker = new Handler(Looper.getMainLooper());

    public Handler scheduler() {
        return worker;
    }
}
