// Stands in for a renamed media3 video size (VideoSize): width, height.
package sizing;

public class MeasureSpec {
    public final int width;
    public final int height;

    public MeasureSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
