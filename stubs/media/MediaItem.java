// Stands in for a picked media item's size (renamed media.MediaItem).
package media;

public class MediaItem {
    public int width;
    public int height;
}
