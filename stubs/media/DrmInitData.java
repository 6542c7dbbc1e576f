// Stands in for ExoPlayer's DrmInitData (renamed media.DrmInitData): the scheme data of a protected track.
package media;

import java.util.UUID;

public class DrmInitData {
    public final SchemeData[] schemeDatas;
    public final int schemeDataCount;

    public DrmInitData(SchemeData... schemeDatas) {
        // The array is kept as passed, unlike ExoPlayer's, which copies and sorts it.
        this.schemeDatas = schemeDatas;
        this.schemeDataCount = schemeDatas.length;
    }

    /** One DRM scheme's data, named by the scheme's UUID. */
    public static class SchemeData {
        public final UUID uuid;

        public SchemeData(UUID uuid) {
            this.uuid = uuid;
        }
    }
}
