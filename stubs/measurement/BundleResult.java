// Stands in for Firebase Analytics' bundle wrapper (renamed measurement).
package measurement;

import android.os.Bundle;

public final class BundleResult {
    public final Bundle bundle;

    public BundleResult(Bundle bundle) {
        this.bundle = bundle;
    }
}
