/*
 * Binder client proxy whose two calls each write a parent wrapper, a tag, an index and a second
 * wrapper, in that order. Each call sends them through zzB under transaction code 2 or 3. It turns
 * the reply's strong binder into an ObjectWrapperRef with IObjectWrapper$Stub.asInterface. The
 * write order fixes the layout that the remote side must read back in the same order.
 */
package app.media2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper$Stub;
import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import wrapper.ObjectWrapperRef;

public final class ObjectWrapperPairProxy extends zza
{
    public ObjectWrapperPairProxy(IBinder target, String descriptor)
    {
        super(target, descriptor);
    }

    public final ObjectWrapperRef getParentView(@Nullable ObjectWrapperRef parent, String tag, int index, @Nullable ObjectWrapperRef child) throws RemoteException
    {
    Parcel data = zza();
    zzc.zze(data, parent);
    data.writeString(tag);
    data.writeInt(index);
    zzc.zze(data, child);
    Parcel reply = zzB(2, data);
    ObjectWrapperRef ret = IObjectWrapper$Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return ret;
    }

    public final ObjectWrapperRef getChildView(@Nullable ObjectWrapperRef parent, String tag, int index, @Nullable ObjectWrapperRef msgChannel) throws RemoteException
    {
    Parcel data = zza();
    zzc.zze(data, parent);
    data.writeString(tag);
    data.writeInt(index);
    zzc.zze(data, msgChannel);
    Parcel reply = zzB(3, data);
    ObjectWrapperRef ret = IObjectWrapper$Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return ret;
    }
}
