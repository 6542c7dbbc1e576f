// Stand-in for an R8-shortened play-services class: a Parcelable request sent to a Google service.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class v_2 implements Parcelable {
    public final int version;

    public v_2(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
    }
}
