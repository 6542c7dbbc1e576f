/*
 * Carries a timestamp, a duration and a sequence number and serializes them into a Parcel as three
 * numbered fields inside one enclosing header that ImageComposer opens before them and closes
 * after them.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.creators.ParcelCreator;
import app.safeparcel.ParcelableBase;
import app.util3.ImageComposer;

public final class BatchMetadata extends ParcelableBase {
    public static final Parcelable.Creator<BatchMetadata> CREATOR = new ParcelCreator(11);
    public final long durationMillis;
    public final int sequence;
    public final long timestampMillis;

    /**
     * Arguments arrive as timestamp, duration, sequence, but writeToParcel emits them as fields 1,
     * 2 and 3 in the order timestamp, sequence, duration.
     */
    public BatchMetadata(long timestampMillis, long durationMillis, int sequence) {
        this.timestampMillis = timestampMillis;
        this.sequence = sequence;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ImageComposer.INSTANCE.beginVariableHeader(parcel, 20293);
        ImageComposer.INSTANCE.writeFixedHeader(parcel, 1, 8);
        parcel.writeLong(timestampMillis);
        ImageComposer.INSTANCE.writeFixedHeader(parcel, 2, 4);
        parcel.writeInt(sequence);
        ImageComposer.INSTANCE.writeFixedHeader(parcel, 3, 8);
        parcel.writeLong(durationMillis);
        ImageComposer.INSTANCE.finishVariableHeader(parcel, headerStart);
    }
}
