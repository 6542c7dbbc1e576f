// Stand-in for a renamed measurement interface (AppMeasurementSdk.EventListener role).
package services;

import android.os.Bundle;

public interface EventListener {
    void logEvent(String appId, String name, Bundle params);
}
