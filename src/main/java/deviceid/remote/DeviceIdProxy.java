/*
 * Acts as the client-side Binder proxy over the object held in remote. Each transacting call
 * writes the interface token, transacts with a fixed code, rethrows any remote exception through
 * readException, then reads the reply. remote must be assigned before any call, because both
 * asBinder and every transaction use it.
 */
package deviceid.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements DeviceIdInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getSecondaryId() throws RemoteException {
        // Both parcels are recycled in finally, so they go back to the pool even when transact or
        // readException throws.
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            this.remote.transact(1, parcel, parcel2, 0);
            parcel2.readException();
            return parcel2.readString();
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final boolean isSupported() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        boolean supported = true;
        try {
            parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
            // Transaction code 3 selects the support query, while code 1 above selects the
            // secondary id.
            this.remote.transact(3, parcel, parcel2, 0);
            parcel2.readException();
            // The reply carries the boolean as an int: 0 means false and any other value means
            // true.
            if (parcel2.readInt() == 0) {
                supported = false;
            }
            return supported;
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final boolean isTrackingLimited() {
        throw null;
    }

    @Override
    public final String getUdid() {
        throw null;
    }

    @Override
    public final String getVaid() {
        throw null;
    }

    @Override
    public final String getAaid() {
        throw null;
    }
}
