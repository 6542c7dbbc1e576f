/*
 * An immutable triple of int color codes, stored as passed without range checks; srgbFull is one
 * shared preset.
 */
package media;

/** A video's color space, range and transfer; srgbFull is BT.709 primaries, full range, sRGB transfer. */
public class ColorInfo {
    public static final ColorInfo srgbFull = new ColorInfo(1, 1, 2);

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;

    public ColorInfo(int colorSpace, int colorRange, int colorTransfer) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
    }
}
