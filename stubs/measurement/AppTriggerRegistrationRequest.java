// Stands in for an app-trigger registration request (renamed measurement.AppTriggerRegistrationRequest).
package measurement;

import android.net.Uri;

public final class AppTriggerRegistrationRequest {
    public final Uri trigger;

    public AppTriggerRegistrationRequest(Uri trigger) {
        this.trigger = trigger;
    }
}
