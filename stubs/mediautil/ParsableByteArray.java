// Stand-in for a renamed media3 class (ParsableByteArray): a byte array read from a position.
package mediautil;

public class ParsableByteArray {
    public final byte[] data;
    public int position;

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }

    public int bytesLeft() {
        return data.length - position;
    }

    /**
     * Unlike media3, skipping past the end does not throw.
     */
    public void skipBytes(int bytes) {
        position += bytes;
    }
}
