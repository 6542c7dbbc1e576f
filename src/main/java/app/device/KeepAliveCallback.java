/*
 * A Binder that serves as its own IBinder and logs each keep-alive event it is notified of.
 */
package app.device;

import android.os.Binder;
import android.os.IBinder;

import app.push.client.PushClientManager;

/** The modem keep-alive callback registered with the telephony manager; events go to the proxy's log. */
public final class KeepAliveCallback extends Binder implements IKeepAliveCallback {
    public final PushClientManager proxy;

    public KeepAliveCallback(PushClientManager proxy) {
        this.proxy = proxy;
    }

    @Override
    public void notifyEvent() {
        // Each event writes one log line under the "HwKaMgr" tag.
        app.logging.Logger.logTagged("HwKaMgr", "[Proxy] keep alive event");
    }

    @Override
    public IBinder asBinder() {
        // The object is itself a Binder, so it returns itself.
        return this;
    }
}
