// Stands in for media3's BinarySearchSeeker.TimestampSeeker (renamed).
package extractor;

public interface SeekerSource {
    SeekResult getTimeout(InputSource input, long targetTimeUs);

    void onSeekFinished();
}
