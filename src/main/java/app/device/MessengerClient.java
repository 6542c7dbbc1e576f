/*
 * An IdProvider for the MSA id service that always reports itself unsupported and always returns a
 * null id. It keeps the context it was built with.
 */
package app.device;

import android.content.Context;

/**
 * Stands in for the MSA (mdid) id client, an outside vendor service: with no service answering, as
 * on a device without it, the client is unsupported and has no id.
 */
public final class MessengerClient implements IdProvider {
    public final Context context;

    public MessengerClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOaid() {
        return null;
    }
}
