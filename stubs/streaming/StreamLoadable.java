// Stand-in for a renamed media3 class (RtpDataLoadable): its track and timing.
package streaming;

import android.net.Uri;

public class StreamLoadable implements loader.Loadable {
    /** The track (RtspMediaTrack): its uri. */
    public static class Track {
        public final Uri uri;

        public Track(Uri uri) {
            this.uri = uri;
        }
    }

    /** The RTP timing (RtpExtractor state). */
    public static class Timing {
        public boolean locked;
        public long timestamp = -9223372036854775807L;
        public int sequenceNumber = -1;
    }

    public final Track track;
    public final Timing timing = new Timing();
    public long startPosition;
    public long startTimestamp;

    public StreamLoadable(Uri uri) {
        this.track = new Track(uri);
    }
}
