package app.device;

import android.os.IBinder;

// Holds an IBinder and hands it out as this interface's binder
public final class BinderHolder implements IKeepAliveCallback {
    /**
     * May be null, and asBinder then returns null.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
