// Stand-in for ZXing's BitMatrix (renamed): a width x height grid of bits.
package output;

public class Encoded {
    public final int width;
    public final int height;
    private final boolean[] bits;

    /**
     * A zero side does not throw here, unlike ZXing.
     */
    public Encoded(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }
}
