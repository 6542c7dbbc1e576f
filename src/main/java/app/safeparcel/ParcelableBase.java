/*
 * Gives every safe-parcel value describeContents 0, marking no file descriptors; subclasses still
 * supply writeToParcel and their creators.
 */
package app.safeparcel;

import android.os.Parcelable;

/**
 * Base of the safe-parcel values: fields are written as (size << 16 | id) headers, grouped under a
 * variable-length header whose length is filled in afterwards (app.util3.ImageComposer's writers).
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
