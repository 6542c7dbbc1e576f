// Stands in for Play services' SafeParcelableSerializer (renamed parcel.MathUtil).
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class MathUtil {
    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
