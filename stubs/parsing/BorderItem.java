// Stands in for media3's ParsableByteArray (renamed parsing.BorderItem): reads bytes from a position.
package parsing;

public class BorderItem {
    private final byte[] data;
    private int position;

    public BorderItem(byte[] data) {
        this.data = data;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public void skipBytes(int count) {
        // No range check here; ParsableByteArray rejects a skip past its limit.
        position += count;
    }

    public int bytesLeft() {
        return data.length - position;
    }

    public void readBytes(int offset, int length, byte[] buffer) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
