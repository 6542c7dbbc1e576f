// Stands in for androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest (renamed measurement.*).
package measurement;

import android.net.Uri;

import java.util.List;

/**
 * Params are plain Uris here; androidx's uses WebSourceParams and also has input event and
 * destinations.
 */
public final class WebSourceRegistrationRequest {
    public final List<Uri> webSourceParams;
    public final Uri topOriginUri;

    public WebSourceRegistrationRequest(List<Uri> webSourceParams, Uri topOriginUri) {
        this.webSourceParams = webSourceParams;
        this.topOriginUri = topOriginUri;
    }
}
