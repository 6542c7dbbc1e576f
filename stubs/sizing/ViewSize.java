// Stands in for a renamed media3 Size (surface size): width, height.
package sizing;

public class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
