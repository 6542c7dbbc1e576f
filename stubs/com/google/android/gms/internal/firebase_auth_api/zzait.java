// Stands in for Firebase Auth's verify-assertion request parcelable (renamed zzait).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzait implements Parcelable {
    public static final Parcelable.Creator<zzait> CREATOR = new Parcelable.Creator<zzait>() {
        @Override
        public zzait createFromParcel(Parcel parcel) {
            zzait request = new zzait();
            request.requestUri = parcel.readString();
            return request;
        }

        @Override
        public zzait[] newArray(int size) {
            return new zzait[size];
        }
    };

    public String requestUri;
    public boolean returnSecureToken;

    public zzait zzc(boolean returnSecureToken) {
        this.returnSecureToken = returnSecureToken;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only requestUri is parcelled, so returnSecureToken is lost; Firebase's own request parcels
     * all its fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(requestUri);
    }
}
