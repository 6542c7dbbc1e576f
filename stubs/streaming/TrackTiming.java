// Stand-in for a renamed media3 class (RtspTrackTiming).
package streaming;

import android.net.Uri;

public class TrackTiming {
    public final Uri uri;
    public final long timestamp;
    public final int sequenceNumber;

    public TrackTiming(Uri uri, long timestamp, int sequenceNumber) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.sequenceNumber = sequenceNumber;
    }
}
