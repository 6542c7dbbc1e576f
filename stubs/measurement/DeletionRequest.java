// Stands in for androidx.privacysandbox.ads.adservices.measurement.DeletionRequest (renamed measurement.DeletionRequest).
package measurement;

import android.net.Uri;

import java.util.List;

/**
 * Holds only the URI lists, unlike androidx's, which also has deletion mode, match behavior and a
 * time range.
 */
public final class DeletionRequest {
    public final List<Uri> domainUris;
    public final List<Uri> originUris;

    public DeletionRequest(List<Uri> domainUris, List<Uri> originUris) {
        this.domainUris = domainUris;
        this.originUris = originUris;
    }
}
