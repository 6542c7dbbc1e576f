/*
 * Wraps either an open file descriptor or a content Uri in one Parcelable field, set once at
 * construction, and writes only that field to a parcel.
 */
package app.sdk.provider;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/** A file handed to a Graph request, as an open descriptor or a content Uri (Facebook ParcelableResourceWithMimeType). */
public final class ParcelableFileSource implements Parcelable {
    public final Parcelable resource;

    public ParcelableFileSource(ParcelFileDescriptor descriptor) {
        this.resource = descriptor;
    }

    public ParcelableFileSource(Uri uri) {
        this.resource = uri;
    }

    @Override
    public int describeContents() {
        // 1 is the CONTENTS_FILE_DESCRIPTOR bit, returned for both kinds of resource.
        return 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable writes the resource's class name before its data, so a reader must read
        // it back with readParcelable.
        out.writeParcelable(resource, flags);
    }
}
