// Stand-in for a renamed picture-selector class (LocalMedia): one media item of the picker grid.
package model;

public class MediaItem {
    public String path;
    public String mimeType;
    public long duration;

    public MediaItem(String path, String mimeType, long duration) {
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
    }
}
