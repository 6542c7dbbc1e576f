/*
 * Binder client proxy with four calls, each writing a parent wrapper and a tag and then
 * call-specific values. Each call sends them through zzB under its own transaction code (4, 2, 7
 * or 8). It returns the reply's strong binder as an ObjectWrapperRef via
 * IObjectWrapper$Stub.asInterface. The field order in each parcel must match what the remote
 * implementation reads for that code.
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

public final class ObjectWrapperProxy extends zza
{
    public ObjectWrapperProxy(IBinder target, String descriptor)
    {
        super(target, descriptor);
    }

    public final ObjectWrapperRef getFragmentTag(@Nullable ObjectWrapperRef parent, String tag, int index) throws RemoteException
    {
        Parcel data = zza();
        zzc.zze(data, parent);
        data.writeString(tag);
        data.writeInt(index);
        Parcel reply = zzB(4, data);
        ObjectWrapperRef ret = IObjectWrapper$Stub.asInterface(reply.readStrongBinder());
        // Every method here recycles the reply only after reading the binder from it.
        reply.recycle();
        return ret;
    }

    public final ObjectWrapperRef getFragmentView(@Nullable ObjectWrapperRef parent, String tag, int index) throws RemoteException
    {
        Parcel data = zza();
        zzc.zze(data, parent);
        data.writeString(tag);
        data.writeInt(index);
        Parcel reply = zzB(2, data);
        ObjectWrapperRef ret = IObjectWrapper$Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return ret;
    }

    public final ObjectWrapperRef getFragmentWithFlag(@Nullable ObjectWrapperRef parent, String tag, boolean checkParent, long refId) throws RemoteException
    {
        Parcel data = zza();
        zzc.zze(data, parent);
        data.writeString(tag);
        // The boolean travels as an int, 1 for true and 0 for false, followed by refId as a long.
        data.writeInt(checkParent ? 1 : 0);
        data.writeLong(refId);
        Parcel reply = zzB(7, data);
        ObjectWrapperRef ret = IObjectWrapper$Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return ret;
    }

    public final ObjectWrapperRef getFragmentViewWithChild(@Nullable ObjectWrapperRef parent, String tag, int index, @Nullable ObjectWrapperRef child) throws RemoteException
    {
        Parcel data = zza();
        zzc.zze(data, parent);
        data.writeString(tag);
        data.writeInt(index);
        zzc.zze(data, child);
        // Code 8 carries the same fields as code 2 plus a trailing child wrapper.
        Parcel reply = zzB(8, data);
        ObjectWrapperRef ret = IObjectWrapper$Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return ret;
    }
}
