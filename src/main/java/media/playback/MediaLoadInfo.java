/*
 * Holds one opaque period key, stored as given and never reassigned.
 */
package media.playback;

/** The media period a load event belongs to (media3 MediaPeriodId). */
public class MediaLoadInfo {
    public final Object periodUid;

    public MediaLoadInfo(Object periodUid) {
        this.periodUid = periodUid;
    }
}
