// Stand-in for a renamed media3 class (Format): one track's format, as the track selection reports it.
package media.common;

public class ViewSize {
    public final String id;
    public final int width;
    public final int height;

    public ViewSize(String id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }
}
