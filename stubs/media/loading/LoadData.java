// Stand-in for a renamed media3 class (MediaLoadData): what a load carries (type, track, time range).
package media.loading;

/**
 * Lacks the track type, format and selection fields of media3's MediaLoadData.
 */
public class LoadData {
    public final int dataType;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public LoadData(int dataType, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.dataType = dataType;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
