// Stands in for androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest (renamed measurement.*).
package measurement;

import android.net.Uri;

import java.util.List;

/**
 * Params are plain Uris here, unlike androidx's WebTriggerParams list.
 */
public final class WebTriggerRegistrationRequest {
    public final List<Uri> webTriggerParams;
    public final Uri destination;

    public WebTriggerRegistrationRequest(List<Uri> webTriggerParams, Uri destination) {
        this.webTriggerParams = webTriggerParams;
        this.destination = destination;
    }
}
