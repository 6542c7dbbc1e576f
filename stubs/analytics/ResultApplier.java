// Stands in for GA4F's event interceptor (renamed analytics.ResultApplier).
package analytics;

import android.os.Bundle;

public interface ResultApplier {
    void forwardEvent(Bundle bundle, String origin, String name, long timestamp);
}
