package app.measurement;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

/** Receives the intents handed to the measurement service (AppMeasurementService's job handler). */
public class MeasurementSink {
    public final List<Intent> handled = new ArrayList<>();

    public void handle(Intent intent) {
        handled.add(intent);
    }
}
