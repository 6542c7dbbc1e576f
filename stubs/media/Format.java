// Stands in for ExoPlayer's Format (renamed media.Format): a track's size (-1 = unknown) and DRM data.
package media;

public class Format {
    public final int width;
    public final int height;
    public final DrmInitData drmInitData;

    public Format(int width, int height, DrmInitData drmInitData) {
        this.width = width;
        this.height = height;
        this.drmInitData = drmInitData;
    }
}
