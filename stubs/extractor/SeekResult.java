// Stands in for media3's BinarySearchSeeker.TimestampSearchResult (renamed): time, position and type.
package extractor;

public final class SeekResult {
    public static final SeekResult NONE = new SeekResult(-9223372036854775807L, -1L, -3);

    public final long timeUs;
    public final long position;
    public final int type;

    public SeekResult(long timeUs, long position, int type) {
        this.timeUs = timeUs;
        this.position = position;
        this.type = type;
    }
}
