/*
 * A Parcelable wrapper around a Messenger. Equality, hashing and parcelling all work through the
 * Messenger's underlying binder.
 */
package app.dispatch2;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerParcelable implements Parcelable {

    public static final Parcelable.Creator<MessengerParcelable> CREATOR = new ParcelCreator(1);

    public final Messenger messenger;

    public MessengerParcelable(IBinder iBinder) {
        this.messenger = new Messenger(iBinder);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Any non-null object that is not this type makes the cast throw ClassCastException, and
        // that is reported as unequal.
        if (obj == null) {
            return false;
        }
        try {
            IBinder binder = this.messenger.getBinder();
            IBinder otherBinder = ((MessengerParcelable) obj).messenger.getBinder();
            return binder.equals(otherBinder);
        } catch (ClassCastException unused) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash is taken from the binder so that it stays consistent with equals, which
        // compares binders.
        return this.messenger.getBinder().hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the binder is written to the parcel.
        parcel.writeStrongBinder(this.messenger.getBinder());
    }

}
