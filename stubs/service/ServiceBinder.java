// Stand-in for a renamed play-services class (a binder proxy: obtain a parcel, transact it).
package service;

import android.os.Parcel;

public class ServiceBinder {
    public int lastCode = -1;
    public Parcel lastData;

    public Parcel zaa() {
        return Parcel.obtain();
    }

    public void zad(int code, Parcel data) {
        lastCode = code;
        lastData = data;
    }
}
