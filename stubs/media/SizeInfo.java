// Stands in for a measured media size (renamed media.SizeInfo).
package media;

public class SizeInfo {
    public int width;
    public int height;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
