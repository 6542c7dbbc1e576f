/*
 * Wraps a remote IBinder as a keep-alive callback: asBinder returns it, and notifyEvent sends it a
 * one-way transaction with code 1 and no arguments beyond the interface token.
 */
package app.device;

import android.os.IBinder;

// Holds an IBinder and hands it out as this interface's binder
public final class BinderHolder implements IKeepAliveCallback {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final void notifyEvent() {
        android.os.Parcel data = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.push.service.keepalive.IKeepAliveCallback");
            // FLAG_ONEWAY with a null reply parcel returns without waiting for the remote side; a
            // RemoteException is swallowed, and binder must already be assigned.
            binder.transact(1, data, null, android.os.IBinder.FLAG_ONEWAY);
        } catch (android.os.RemoteException ignored) {
        } finally {
            data.recycle();
        }
    }
}
