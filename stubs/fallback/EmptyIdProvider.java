// Stands in for a vendor id SDK's fallback provider: a device without an id service has no id.
package fallback;

import app.device.IdProvider;

public class EmptyIdProvider implements IdProvider {
    public final int kind;

    public EmptyIdProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public String getOaid() {
        return null;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
