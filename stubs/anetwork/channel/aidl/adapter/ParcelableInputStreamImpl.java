// Stands in for Alibaba ANet's parcelable input stream: A1(t) closes it with the end marker.
package anetwork.channel.aidl.adapter;

public class ParcelableInputStreamImpl {
    public static final Object t = new Object();
    public Object state;

    public void A1(Object marker) {
        state = marker;
    }
}
