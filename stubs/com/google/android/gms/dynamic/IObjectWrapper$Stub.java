// Stand-in for gms IObjectWrapper.Stub (as the flattened name the files import): wraps a binder as an ObjectWrapperRef.
package com.google.android.gms.dynamic;

import android.os.IBinder;

import wrapper.ObjectWrapperRef;

public final class IObjectWrapper$Stub {
    public static ObjectWrapperRef asInterface(IBinder binder) {
        if (binder == null) return null;
        android.os.IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (local instanceof ObjectWrapperRef) return (ObjectWrapperRef) local;
        return () -> binder;
    }
}
