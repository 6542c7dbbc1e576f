/*
 * Rebuilds a MessengerParcelable by reading one strong binder from the parcel, and gives the
 * framework typed arrays when it unparcels several.
 */
package app.dispatch2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator shared by several parcelables; kind 1 makes MessengerParcelable.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Must read in the same order the parcel was written.
        return new MessengerParcelable(parcel.readStrongBinder());
    }

    @Override
    public Object[] newArray(int size) {
        return new MessengerParcelable[size];
    }
}
