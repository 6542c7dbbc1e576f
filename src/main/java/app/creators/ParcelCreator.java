/*
 * createFromParcel reads a length-prefixed block of id-tagged fields into BatchMetadata and skips
 * unknown ids. newArray always makes BatchMetadata arrays.
 */
package app.creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.measurement.BatchMetadata;

/**
 * Parcelable.Creator shared by the safe-parcel values; kind 11 reads BatchMetadata back from the
 * field headers its writeToParcel writes (id in the low 16 bits, size in the high 16 bits).
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        // All-ones high bits mean the length follows in its own int; otherwise the high half is
        // the length, so 0x0020 gives 32 bytes.
        int length = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
        int end = parcel.dataPosition() + length;
        long timestampMillis = 0;
        long durationMillis = 0;
        int sequence = 0;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int size = field >>> 16;
            switch (field & 0xFFFF) {
                // 32 bytes cover field 1 (4-byte header plus long), field 2 (header plus int) and
                // field 3 (header plus long); absent fields stay 0.
                case 1: timestampMillis = parcel.readLong(); break;
                case 2: sequence = parcel.readInt(); break;
                case 3: durationMillis = parcel.readLong(); break;
                default: parcel.setDataPosition(parcel.dataPosition() + size); break;
            }
        }
        // Leaves the parcel exactly after the block, however the fields inside were read.
        parcel.setDataPosition(end);
        return new BatchMetadata(timestampMillis, durationMillis, sequence);
    }

    @Override
    public Object[] newArray(int size) {
        return new BatchMetadata[size];
    }
}
